/*
 * Handles the result of a domain lookup. On success it reads "domain" from the response data,
 * rewrites config.baseUrl and passes the bare domain to listener. Request failures and parse
 * errors both reach listener.onFailed.
 */
package com.cyvifen;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DomainCallback implements HttpClient.Callback {

    public final ApiConfig config;
    public final StringCallback listener;

    public DomainCallback(ApiConfig config, StringCallback listener) {
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void onFailed(String msg) {
        listener.onFailed(msg);
    }

    @Override
    public void onSuccess(String data) {
        try {
            String domain = new JSONObject(data).getString("domain");
            config.baseUrl = TextUtils.isEmpty(domain) ? "https://api.default-domain.example/" : ("https://api." + domain + "/");
            listener.onSuccess(domain);
        } catch (JSONException e) {
            listener.onFailed("返回数据异常->" + e.getMessage());
        }
    }
}
