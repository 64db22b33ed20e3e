/*
 * Confirm handler for the exit dialog: reports event 33, then calls onExitResult on every callback
 * in CyvifenSdk's listener list, in list order. The controller argument is ignored.
 */
package app.sdk;

import android.content.DialogInterface;

import app.core.CyvifenSdk;
import app.observer.SdkCallback;

public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public ExitConfirmListener(SdkController controller) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CyvifenSdk.getInstance().notifyResult(33, "exit success!");
        for (SdkCallback sdkCallback : CyvifenSdk.getInstance().listeners) {
            sdkCallback.onExitResult();
        }
    }
}
