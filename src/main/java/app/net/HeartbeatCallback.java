/*
 * Logs the answer of the unite/Online heartbeat.
 */
package app.net;

import app.cyvifen.sdk.core.Logger;

import com.cyvifen.HttpClient;

/**
 * Holds no state; each reply is only written to the log, so nothing else learns how the heartbeat
 * went.
 */
public class HeartbeatCallback implements HttpClient.Callback {
    /**
     * The OrderClient argument is neither stored nor used.
     */
    public HeartbeatCallback(OrderClient client) {
    }

    @Override
    public void onSuccess(String data) {
        Logger.info("Online", data);
    }

    @Override
    public void onFailed(String msg) {
        Logger.error("Online", msg);
    }
}
