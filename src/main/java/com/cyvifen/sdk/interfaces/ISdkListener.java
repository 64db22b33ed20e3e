/*
 * Callbacks for the SDK's outcomes: init, login, payment, logout and exit, plus coded results and
 * role submits, such as codes 8, 9 and 10.
 */
package com.cyvifen.sdk.interfaces;

import com.cyvifen.sdk.open.InitResult;
import com.cyvifen.sdk.open.LoginResult;
import com.cyvifen.sdk.open.PayResult;

public interface ISdkListener {
    void onInitResult(InitResult result);

    void onAuthResult(LoginResult result);

    void onPayResult(PayResult result);

    void onLogout();

    void onExitResult();

    void onResult(int code, String msg);

    void onSubmitRole(int code, String msg);
}
