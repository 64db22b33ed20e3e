/*
 * Forwards the server's answer to a role submit. Failure reports code 10 to both onResult and
 * onSubmitRole and shows a toast, while success reports code 9 with the answer. The constructor
 * argument is ignored.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenSDK;

public class RoleSubmitResultCallback implements StringCallback {

    public RoleSubmitResultCallback(CyvifenChannelManager wrapper) {
    }

    @Override
    public void onFailed(String errorMsg) {
        CyvifenSDK.getInstance().onResult(10, errorMsg);
        CyvifenSDK.getInstance().onSubmitRole(10, errorMsg);
        SdkUtils.showToast(errorMsg);
    }

    @Override
    public void onSuccess(String message) {
        CyvifenSDK.getInstance().onResult(9, message);
        CyvifenSDK.getInstance().onSubmitRole(9, message);
    }
}
