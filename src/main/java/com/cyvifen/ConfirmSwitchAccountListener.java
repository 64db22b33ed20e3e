/*
 * Confirm button of the switch-account dialog; listeners get the code 8 result before the onLogout
 * callback, and that order is kept.
 */
package com.cyvifen;

import android.content.DialogInterface;

import com.cyvifen.sdk.open.CyvifenSDK;

/**
 * The switch-account dialog's confirm: reports code 8, then logs out.
 */
public class ConfirmSwitchAccountListener implements DialogInterface.OnClickListener {
    /**
     * The manager is not kept.
     */
    public ConfirmSwitchAccountListener(DefaultSdkManager manager) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CyvifenSDK.getInstance().onResult(8, "CODE_LOGOUT_SUCCESS!");
        CyvifenSDK.getInstance().onLogout();
    }
}
