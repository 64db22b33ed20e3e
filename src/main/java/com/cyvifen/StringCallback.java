/*
 * Callback pair reporting a string result on success or an error string.
 */
package com.cyvifen;

public interface StringCallback {
    void onSuccess(String data);
    void onFailed(String error);
}
