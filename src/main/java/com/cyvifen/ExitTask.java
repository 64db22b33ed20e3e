/*
 * Exits through the channel api when it supports "exit". Otherwise it shows the default ExitDialog
 * on the SDK's current Activity.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenSDK;

public class ExitTask implements Runnable {

    public final CyvifenChannelManager wrapper;

    public ExitTask(CyvifenChannelManager wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.api != null && wrapper.api.isSupportMethod("exit")) {
            wrapper.api.exit();
        } else {
            new ExitDialog(CyvifenSDK.getInstance().getContext()).show();
        }
    }
}
