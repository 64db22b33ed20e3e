/*
 * Callbacks that receive SDK results: init, login, numbered events with a message, logout and
 * exit. ExitConfirmListener calls onExitResult on each callback in CyvifenSdk's listener list.
 */
package app.observer;

import com.cyvifen.sdk.open.InitResult;
import com.cyvifen.sdk.open.LoginResult;

public interface SdkCallback {
    /**
     * 初始化回调
     *
     * @param result 初始化结果
     */
    void onInitResult(InitResult result);

    /**
     * 登录回调
     *
     * @param result 登录返回
     */
    void onAuthResult(LoginResult result);

    /**
     * 事件回调
     *
     * @param code    事件id
     * @param message 事件数据
     */
    void onResult(int code, String message);

    /**
     * 登出
     */
    void onLogout();

    /**
     * 退出游戏
     */
    void onExitResult();
}
