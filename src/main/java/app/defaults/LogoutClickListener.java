/*
 * Confirm handler of the switch-account dialog. It sends code 8 with a logout message through
 * notifyResult, then calls CyvifenSdk.logout, so listeners see the result before their onLogout
 * callbacks.
 */
package app.defaults;

import app.core.CyvifenSdk;
import app.cyvifen.sdk.core.Logger;

import android.content.DialogInterface;

public class LogoutClickListener implements DialogInterface.OnClickListener {

    public LogoutClickListener(DefaultSdk sdk) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.debugTagged("CyvifenSdk DefaultSDK", "Logout interface");
        CyvifenSdk.getInstance().notifyResult(8, "CODE_LOGOUT_SUCCESS!");
        CyvifenSdk.getInstance().logout();
    }
}
