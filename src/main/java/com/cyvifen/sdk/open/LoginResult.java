/*
 * Carries one login outcome: a success flag, a token and two user ids, all set by the constructor
 * and read by getters; the constructor's gameUid and clientUid land in game_uid and client_uid.
 */
package com.cyvifen.sdk.open;

/**
 * 登录结果, as the SDK server answers unite/Login.
 */
public class LoginResult {
    public boolean suc;
    public String token;
    public String game_uid;
    public String client_uid;

    public LoginResult(boolean suc, String token, String gameUid, String clientUid) {
        this.suc = suc;
        this.token = token;
        this.game_uid = gameUid;
        this.client_uid = clientUid;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getToken() {
        return token;
    }

    public String getGame_uid() {
        return game_uid;
    }

    public String getClient_uid() {
        return client_uid;
    }
}
