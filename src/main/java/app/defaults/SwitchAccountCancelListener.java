/*
 * Handler for the switch-account dialog's "取消" button. It does nothing, so the dialog just closes
 * and the login stays as it was.
 */
package app.defaults;

import android.content.DialogInterface;

public class SwitchAccountCancelListener implements DialogInterface.OnClickListener {

    public SwitchAccountCancelListener(DefaultSdk sdk) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
