/*
 * Shows a short toast with the given message on the SDK's current Activity. Run it on the main
 * thread.
 */
package com.cyvifen;

import android.widget.Toast;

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
        Toast.makeText(CyvifenSDK.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
