/*
 * Cancel handler for the exit dialog; it does nothing, so the dialog closes and the game keeps
 * running.
 */
package app.defaults;

import android.content.DialogInterface;

public class ExitCancelListener implements DialogInterface.OnClickListener {

    public ExitCancelListener(DefaultSdk sdk) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
