/*
 * Hands the unite/InitGame answer to a ChannelListener: the parsed CheckResult, or null when the
 * request failed.
 */
package app.net;

import app.check.CheckResult;
import app.cyvifen.sdk.core.Logger;
import app.listener.ChannelListener;

import com.cyvifen.CyvifenInitData;
import com.cyvifen.DataCallback;
import com.cyvifen.HttpClient;
import com.cyvifen.InitGameCallback;

/**
 * Gives its listener exactly one onResult per request: a CheckResult when the answer parses,
 * otherwise null.
 */
public class UpdateCallback implements HttpClient.Callback {
    public final ChannelListener listener;

    /**
     * The OrderClient argument is ignored; only the listener is kept.
     */
    public UpdateCallback(OrderClient client, ChannelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String data) {
        // Reuses InitGameCallback's parsing by passing it the raw answer directly; its ApiConfig
        // argument is null, which that constructor ignores.
        new InitGameCallback(null, new DataCallback() {
            @Override
            public void onSuccess(CyvifenInitData initData) {
                CheckResult result = new CheckResult();
                // Only notice is copied, because the listener needs a CheckResult rather than the
                // base CyvifenInitData.
                result.notice = initData.notice;
                listener.onResult(result);
            }

            @Override
            public void onFailed(String error) {
                // Parse errors take the same path as network failures, so they are logged and the
                // listener gets null.
                UpdateCallback.this.onFailed(error);
            }
        }).onSuccess(data);
    }

    @Override
    public void onFailed(String msg) {
        Logger.error("InitGame", msg);
        listener.onResult(null);
    }
}
