/*
 * Forwards a login token result. Failure reports code 10 to both onResult and onSubmitRole and
 * shows a toast, while success reports code 9 with the token. The constructor argument is ignored.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenSDK;

public class LoginResultCallback implements StringCallback {

    public LoginResultCallback(CyvifenChannelManager wrapper) {
    }

    @Override
    public void onFailed(String errorMsg) {
        CyvifenSDK.getInstance().onResult(10, errorMsg);
        CyvifenSDK.getInstance().onSubmitRole(10, errorMsg);
        SdkUtils.showToast(errorMsg);
    }

    @Override
    public void onSuccess(String token) {
        CyvifenSDK.getInstance().onResult(9, token);
        CyvifenSDK.getInstance().onSubmitRole(9, token);
    }
}
