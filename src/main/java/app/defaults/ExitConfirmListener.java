/*
 * Confirm handler for the exit dialog. It broadcasts code 33 through notifyResult, then calls
 * onExitResult on every registered listener. Closing the activity or process is not done here.
 */
package app.defaults;

import app.core.CyvifenSdk;
import app.observer.SdkCallback;
import app.cyvifen.sdk.core.Logger;

import android.content.DialogInterface;

public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public ExitConfirmListener(DefaultSdk sdk) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.debugTagged("CyvifenSdk DefaultSDK", "exit interface");
        CyvifenSdk.getInstance().notifyResult(33, "CODE_EXIT_SUCCESS!");
        for (SdkCallback listener : CyvifenSdk.getInstance().listeners) {
            listener.onExitResult();
        }
    }
}
