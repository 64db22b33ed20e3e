/*
 * Dialog button handler that ends the app: it finishes the SDK's activity and those below it with
 * the same affinity, then terminates the process with System.exit(0).
 */
package app.core;

import android.content.DialogInterface;

public class ExitClickListener implements DialogInterface.OnClickListener {

    public final CyvifenSdk sdk;

    public ExitClickListener(CyvifenSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        sdk.activity.finishAffinity();
        System.exit(0);
    }
}
