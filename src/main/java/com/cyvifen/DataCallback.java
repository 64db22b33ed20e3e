/*
 * Callback pair delivering a CyvifenInitData on success or an error string.
 */
package com.cyvifen;

public interface DataCallback {
    void onSuccess(CyvifenInitData data);
    void onFailed(String error);
}
