/*
 * Performs one HTTP request on whatever thread runs it and reports the outcome through callback.
 * Parameters built by HttpClient.buildQuery go into the query string for GET and into a UTF-8 body
 * for POST. A 200 response is read, optionally decrypted and parsed as JSON. Code 1 posts a
 * SuccessTask to client.handler, while every other outcome goes through HttpClient.notifyFailure.
 * The connection is disconnected in finally.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

public class HttpTask implements Runnable {


    public final String method;
    public final String url;
    public final Map params;
    public final HttpClient.Callback callback;
    public final boolean decrypt;
    public final HttpClient client;

    public HttpTask(HttpClient httpClient, String url, String method, Map params, boolean decrypt, HttpClient.Callback callback) {
        this.client = httpClient;
        this.url = url;
        this.method = method;
        this.params = params;
        this.decrypt = decrypt;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            String urlString = url;
            // Parameters are attached only for GET and POST. Any other method is sent without
            // them.
            if ("GET".equals(method) && params != null) {
                urlString += "?" + HttpClient.buildQuery(this.client, params);
            }
            conn = (HttpURLConnection) new URL(urlString).openConnection();
            conn.setRequestMethod(method);
            // Connect and read each time out after 5000 ms, and the resulting exception is
            // reported through the outer catch.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);

            if ("POST".equals(method) && params != null) {
                conn.setDoOutput(true);
                String data = HttpClient.buildQuery(this.client, params);
                OutputStream os = null;
                try {
                    os = conn.getOutputStream();
                    os.write(data.getBytes("UTF-8"));
                } finally {
                    if (os != null) os.close();
                }
            }
            int responseCode = conn.getResponseCode();
            // Only 200 counts as a response to parse. For example, a 201 is reported as "HTTP
            // Error: 201".
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                String response = HttpClient.readStream(this.client, is);
                // Decryption happens before JSON parsing, so an encrypted response must decrypt to
                // the JSON envelope.
                if (decrypt) {
                    response = SdkUtils.decrypt(response);
                }
                CyvifenLog.dLog("HttpUtils", response);
                try {
                    JSONObject json = new JSONObject(response);
                    // Code 1 means success. The callback gets the "data" object as a string, or
                    // "msg" when there is no data. A missing "code", or "data" that is not an
                    // object, throws and is reported through the catch below.
                    if (json.getInt("code") == 1) {
                        if (json.has("data")) {
                            JSONObject data = json.getJSONObject("data");
                            this.client.handler.post(new SuccessTask(this.client, callback, data.toString()));
                        } else {
                            String message = json.getString("msg");
                            this.client.handler.post(new SuccessTask(this.client, callback, message));
                        }
                    } else {
                        String message = json.getString("msg");
                        HttpClient.notifyFailure(this.client, callback, message);
                    }
                } catch (Exception e) {
                    // e.getMessage() can be null, and it is passed on as is.
                    HttpClient.notifyFailure(this.client, callback, e.getMessage());
                }
            } else {
                HttpClient.notifyFailure(this.client, callback, "HTTP Error: " + responseCode);
            }
        } catch (Exception e) {
            HttpClient.notifyFailure(this.client, callback, e.getMessage());
        } finally {
            if (conn != null) conn.disconnect();
        }

    }
}
