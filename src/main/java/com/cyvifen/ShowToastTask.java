/*
 * Shows a short toast with the given message on the SDK's current Activity, or on its Application
 * while it has no Activity; with neither it only logs the message. Run it on the main thread.
 */
package com.cyvifen;

import android.content.Context;
import android.widget.Toast;

import com.cyvifen.sdk.open.CyvifenLog;
import com.cyvifen.sdk.open.CyvifenSDK;

/**
 * 显示吐丝
 */
public final class ShowToastTask implements Runnable {
    public final String message;

    public ShowToastTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Context context = CyvifenSDK.getInstance().getContext();
        if (context == null) {
            context = CyvifenSDK.getInstance().getApplication();
        }
        if (context == null) {
            CyvifenLog.wLog("toast", message);
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
