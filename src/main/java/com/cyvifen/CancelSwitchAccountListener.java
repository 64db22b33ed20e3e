package com.cyvifen;

import android.content.DialogInterface;

/**
 * The switch-account dialog's cancel: the dialog closes and the login stays.
 */
public class CancelSwitchAccountListener implements DialogInterface.OnClickListener {
    public CancelSwitchAccountListener(DefaultSdkManager manager) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
