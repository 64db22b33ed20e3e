/*
 * Callback pair delivering an OrderResult on success or an error message.
 */
package com.cyvifen;

public interface DataReadyCallback {
    void onDataReady(OrderResult orderResult);
    void onFailed(String errorMessage);
}
