/*
 * Logs out through the channel api when it supports "logout". Otherwise it reports code 5 and runs
 * the SDK's own logout.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenSDK;

public class LogoutTask implements Runnable {

    public final CyvifenChannelManager wrapper;

    public LogoutTask(CyvifenChannelManager wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.api != null && wrapper.api.isSupportMethod("logout")) {
            wrapper.api.logout();
        } else {
            // The result is reported before onLogout, so result listeners hear about success
            // before local logout state is cleared.
            CyvifenSDK.getInstance().onResult(5, "logout success!");
            // 登出默认退出登录
            CyvifenSDK.getInstance().onLogout();
        }
    }
}
