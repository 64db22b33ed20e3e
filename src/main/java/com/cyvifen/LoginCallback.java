/*
 * Parses the Login reply into a LoginResult built from true, token, game_uid and client_uid; a
 * missing field or a body that is not JSON goes to onFailed, and network failures pass through
 * unchanged.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the unite/Login answer into a LoginResult.
 */
public class LoginCallback implements HttpClient.Callback {
    public final LoginDataCallback callback;

    public LoginCallback(ApiConfig apiConfig, LoginDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject json = new JSONObject(data);
            callback.onSuccess(new LoginResult(true, json.getString("token"),
                    json.getString("game_uid"), json.getString("client_uid")));
        } catch (JSONException e) {
            callback.onFailed("返回数据异常->" + e.getMessage());
        }
    }

    @Override
    public void onFailed(String msg) {
        callback.onFailed(msg);
    }
}
