/*
 * Static facade of the SDK for the game and its host. Each call hands on to CyvifenSDK, its tasks
 * (posted to the main thread) or, for activity lifecycle events, to ActivityCallBack.
 */
package com.cyvifen.sdk.open;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.cyvifen.ApiConfig;
import com.cyvifen.ChannelConfig;
import com.cyvifen.CyvifenChannelManager;
import com.cyvifen.EventReporter;
import com.cyvifen.ExitTask;
import com.cyvifen.RoleSubmitResultCallback;
import com.cyvifen.LoginTask;
import com.cyvifen.LogoutTask;
import com.cyvifen.OrderAndPayTask;
import com.cyvifen.PayManager;
import com.cyvifen.SdkUtils;
import com.cyvifen.SubmitRoleDataTask;
import com.cyvifen.sdk.interfaces.ActivityCallBack;

public class CyvifenGame {

    public static void setSDKListener(SDKListener listener) {
        CyvifenSDK.getInstance().setSDKListener(listener);
    }

    /**
     * Reads the channel config through the application hooks when the host has not run them, then
     * starts the SDK's init.
     */
    public static void init(Activity activity) {
        CyvifenSDK sdk = CyvifenSDK.getInstance();
        if (ChannelConfig.params == null) {
            sdk.onAppAttachBaseContext(activity.getApplication(), activity);
            sdk.appCreate(activity.getApplication());
        }
        EventReporter.getInstance().report("init");
        sdk.init(activity);
    }

    public static void login() {
        EventReporter.getInstance().report("login");
        CyvifenChannelManager manager = CyvifenChannelManager.getInstance();
        if (manager.api == null) {
            SdkUtils.showToast("请先初始化");
            return;
        }
        CyvifenSDK.getInstance().runOnMainThread(new LoginTask(manager));
    }

    public static void logout() {
        EventReporter.getInstance().report("logout");
        CyvifenSDK.getInstance().runOnMainThread(new LogoutTask(CyvifenChannelManager.getInstance()));
    }

    public static void exit() {
        EventReporter.getInstance().report("exit");
        CyvifenSDK.getInstance().runOnMainThread(new ExitTask(CyvifenChannelManager.getInstance()));
    }

    public static void orderAndPay(CyvifenOrderInfo orderInfo) {
        if (CyvifenSDK.getInstance().isLogin()) {
            CyvifenSDK.getInstance().runOnMainThread(new OrderAndPayTask(PayManager.getInstance(), orderInfo));
        }
    }

    /**
     * Hands the role to the channel and, when there is one, saves it on the SDK server; the
     * server's answer comes back through onResult and onSubmitRole.
     */
    public static void submitRoleInfo(CyvifenRoleInfo roleInfo) {
        EventReporter.getInstance().report("submitExtraData");
        if (CyvifenSDK.getInstance().isLogin()) {
            CyvifenChannelManager manager = CyvifenChannelManager.getInstance();
            CyvifenSDK.getInstance().runOnMainThread(new SubmitRoleDataTask(manager, roleInfo));
            if (roleInfo != null) {
                ApiConfig.getInstance().submitRoleInfo(roleInfo, new RoleSubmitResultCallback(manager));
            }
        }
    }

    public static void onCreate() {
        ActivityCallBack.getInstance().onCreate();
    }

    public static void onStart() {
        ActivityCallBack.getInstance().onStart();
    }

    public static void onRestart() {
        ActivityCallBack.getInstance().onRestart();
    }

    public static void onResume() {
        ActivityCallBack.getInstance().onResume();
    }

    public static void onPause() {
        ActivityCallBack.getInstance().onPause();
    }

    public static void onStop() {
        ActivityCallBack.getInstance().onStop();
    }

    public static void onDestroy() {
        ActivityCallBack.getInstance().onDestroy();
    }

    public static void onNewIntent(Intent intent) {
        ActivityCallBack.getInstance().onNewIntent(intent);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        ActivityCallBack.getInstance().onConfigurationChanged(newConfig);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityCallBack.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
