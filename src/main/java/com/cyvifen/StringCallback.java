/*
 * Callback pair reporting a string result on success or an error string.
 */
package com.cyvifen;

public interface StringCallback {
    void onSuccess(String code);
    void onFailed(String error);
}
