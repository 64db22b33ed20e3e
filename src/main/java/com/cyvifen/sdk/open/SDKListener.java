/*
 * Listener of the SDK's results with empty handlers; the game overrides the ones it needs.
 */
package com.cyvifen.sdk.open;

import com.cyvifen.sdk.interfaces.ISdkListener;

public class SDKListener implements ISdkListener {
    @Override
    public void onInitResult(InitResult result) {
    }

    @Override
    public void onAuthResult(LoginResult result) {
    }

    @Override
    public void onPayResult(PayResult result) {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onExitResult() {
    }

    @Override
    public void onResult(int code, String msg) {
    }

    @Override
    public void onSubmitRole(int code, String msg) {
    }
}
