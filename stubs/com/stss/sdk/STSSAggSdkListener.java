/*
 * Stand-in for the STSS channel library's listener (the library can't be had): empty handlers
 * that the bridge overrides.
 */
package com.stss.sdk;

import com.stss.sdk.verify.STSSUToken;

public abstract class STSSAggSdkListener {
    public void onInitResult(InitResult result) {
    }

    public void onAuthResult(STSSUToken token) {
    }

    public void onLogout() {
    }

    public void onExitResult() {
    }

    public void onPayResult(PayResult result) {
    }

    public void onResult(int code, String msg) {
    }
}
