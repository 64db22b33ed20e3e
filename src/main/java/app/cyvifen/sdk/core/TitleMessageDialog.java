/*
 * When run, shows an alert dialog with the given title and message on CyvifenSdk's current
 * activity; as a Runnable it can be posted to the main thread.
 */
package app.cyvifen.sdk.core;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.core.CyvifenSdk;

public final class TitleMessageDialog implements Runnable {

    public final String title;

    public final String message;

    public TitleMessageDialog(String title, String message) {
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(CyvifenSdk.getInstance().activity);
        builder.setTitle(title);
        builder.setMessage(message);

        // The empty listener still adds a confirm button, and AlertDialog dismisses itself when
        // that button is pressed.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

}
