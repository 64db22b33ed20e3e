/*
 * Builds and shows an alert dialog with the given title and message on the SDK's current Activity.
 * Run it on the main thread, as Android requires for showing dialogs.
 */
package com.cyvifen;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyvifen.sdk.open.CyvifenSDK;

/**
 * 显示弹框
 */
public final class ShowDialogTask implements Runnable {
    public final String title;
    public final String message;

    public ShowDialogTask(String title, String message) {
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CyvifenSDK.getInstance().getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        // The listener is empty, but clicking still closes the dialog, because AlertDialog buttons
        // dismiss it by default.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }
}
