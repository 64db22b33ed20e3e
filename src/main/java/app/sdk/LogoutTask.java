/*
 * Runnable handling logout: when gameCallback enables the "logout" action the game handles it,
 * otherwise the SDK reports event 8 and logs out itself.
 */
package app.sdk;

import app.core.CyvifenSdk;
import app.sdk.callback.ActionCallback;

/**
 * 登出任务
 */
public class LogoutTask implements Runnable {
    public final SdkController owner;

    public LogoutTask(SdkController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ActionCallback callback = owner.gameCallback;
        if(callback != null && callback.isActionEnabled("logout")) {
            owner.gameCallback.onLogout();
        } else {
            // The result is sent before logout() runs, so listeners hear of success first.
            CyvifenSdk.getInstance().notifyResult(8, "logout success!");
            CyvifenSdk.getInstance().logout();
        }
    }
}
