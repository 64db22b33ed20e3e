/*
 * Callback pair delivering a LoginResult on success or an error message.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.LoginResult;

public interface LoginDataCallback {
    void onSuccess(LoginResult loginResult);
    void onFailed(String errorMsg);
}
