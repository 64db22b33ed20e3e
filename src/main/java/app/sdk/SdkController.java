/*
 * Lazily created shared controller owning the GameCallback that the init, logout, exit and role
 * upload tasks call; init() must run before those tasks.
 */
package app.sdk;

import app.core.CyvifenSdk;
import app.cyvifen.sdk.core.SdkUtils;
import app.defaults.DefaultRoleHandler;
import app.role.RoleHandler;
import app.sdk.callback.GameCallback;

public class SdkController {
    public static SdkController instance;
    public GameCallback gameCallback;

    public SdkController() {
    }

    /**
     * @return 单例
     */
    public static SdkController getInstance() {
        if (instance == null) {
            instance = new SdkController();
        }
        return instance;
    }

    /**
     * Looks for a class in package com.cyvifen.sdk whose superclass chain reaches RoleHandler,
     * builds it with the SDK activity and casts it to GameCallback. With no match
     * DefaultRoleHandler is used, so after init gameCallback is never null.
     */
    public void init() {
        //默认处理接口
        gameCallback = SdkUtils.findFirstSubclass(CyvifenSdk.getInstance().activity, GameCallback.class, RoleHandler.class);
        if (gameCallback == null) {
            gameCallback = new DefaultRoleHandler(CyvifenSdk.getInstance().activity);
        }
    }
}
