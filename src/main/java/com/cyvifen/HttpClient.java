/*
 * Runs HttpTask requests on one background thread and hands their answers to the main thread.
 */
package com.cyvifen;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpClient {
    public static HttpClient instance;
    /**
     * A single thread means requests run one at a time, in the order post submits them.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so that tasks posted through it, such as FailureTask, run on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onSuccess(String data);

        void onFailed(String msg);
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Returns at once: HttpTask runs the request on the executor and the callback fires later;
     * decrypt is passed to it unchanged.
     */
    public void post(String url, Map<String, String> params, Callback callback, boolean decrypt) {
        executor.execute(new HttpTask(this, url, "POST", params, decrypt, callback));
    }

    /**
     * Form-encodes the map; for example {a=1, b=x y} gives a=1&b=x+y. A null value is sent as an
     * empty string, and pairs follow the map's iteration order.
     */
    public static String buildQuery(HttpClient client, Map<?, ?> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object value = entry.getValue();
            sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
        }
        return sb.toString();
    }

    public static String readStream(HttpClient client, InputStream is) throws IOException {
        // Reads to end of stream in 4 KB chunks and decodes all the bytes at once, so a UTF-8
        // character split across two chunks still decodes whole.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        is.close();
        return out.toString("UTF-8");
    }

    /**
     * Posts to the main thread instead of calling the callback directly, because this can run on
     * the worker thread.
     */
    public static void notifyFailure(HttpClient client, Callback callback, String msg) {
        client.handler.post(new FailureTask(client, callback, msg));
    }
}
