/*
 * Click handler for the exit dialog's cancel button; its click does nothing, so AlertDialog simply
 * dismisses.
 */
package app.sdk;

import android.content.DialogInterface;

public class ExitCancelListener implements DialogInterface.OnClickListener {
    public ExitCancelListener(SdkController controller) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
