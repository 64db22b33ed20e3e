/* Stand-in for the STSS channel library's login token. */
package com.stss.sdk.verify;

public class STSSUToken {
    private final String gameUid;
    private final String token;

    public STSSUToken(String gameUid, String token) {
        this.gameUid = gameUid;
        this.token = token;
    }

    public String getGame_uid() {
        return gameUid;
    }

    public String getToken() {
        return token;
    }
}
