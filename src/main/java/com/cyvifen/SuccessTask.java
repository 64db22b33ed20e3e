/*
 * A Runnable that passes a stored message to callback.onSuccess. HttpTask posts it to
 * client.handler so the callback runs on that handler's thread. The HttpClient argument is not
 * stored.
 */
package com.cyvifen;

/**
 * 通过 Handler 投递的成功回调
 */
public class SuccessTask implements Runnable {

    public final String message;
    public final HttpClient.Callback callback;

    public SuccessTask(HttpClient httpClient, HttpClient.Callback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.onSuccess(message);
    }
}
