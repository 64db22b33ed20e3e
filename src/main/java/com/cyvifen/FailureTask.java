/*
 * A Runnable that passes a stored message to callback.onFailed when it runs. The HttpClient
 * argument is not kept.
 */
package com.cyvifen;

public class FailureTask implements Runnable {
    public final String message;
    public final HttpClient.Callback callback;

    public FailureTask(HttpClient httpClient, HttpClient.Callback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.onFailed(message);
    }
}
