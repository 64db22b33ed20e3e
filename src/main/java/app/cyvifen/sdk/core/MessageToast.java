/*
 * When run, shows a short toast with the given message on CyvifenSdk's current activity, so it can
 * be posted to the main thread.
 */
package app.cyvifen.sdk.core;

import android.widget.Toast;

import app.core.CyvifenSdk;

public final class MessageToast implements Runnable {

    public final String message;

    public MessageToast(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(CyvifenSdk.getInstance().activity, message,
                Toast.LENGTH_SHORT).show();
    }

}
