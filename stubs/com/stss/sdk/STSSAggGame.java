/*
 * Stand-in for the STSS channel library (it can't be had). It answers through the listener as the
 * library would: init succeeds, login hands back a uid made from the device and the package with a
 * new token, logout and exit call back. It is a billing service: pay always answers cancelled,
 * never paid. Role data and lifecycle events are kept in calls for a reader to see.
 */
package com.stss.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;

import com.stss.sdk.bean.STSSPayParams;
import com.stss.sdk.bean.STSSUserExtraData;
import com.stss.sdk.verify.STSSUToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class STSSAggGame {
    public static STSSAggSdkListener listener;
    public static Activity activity;
    public static final List<String> calls = new ArrayList<>();
    public static STSSUserExtraData lastRole;

    public static void setSDKListener(STSSAggSdkListener sdkListener) {
        listener = sdkListener;
    }

    public static void init(Activity gameActivity) {
        activity = gameActivity;
        calls.add("init");
        listener.onInitResult(new InitResult(true));
    }

    public static void login() {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = "stss_" + Integer.toHexString((device + activity.getPackageName()).hashCode());
        listener.onAuthResult(new STSSUToken(uid, UUID.randomUUID().toString()));
    }

    public static void logout() {
        listener.onLogout();
    }

    public static void exit() {
        listener.onExitResult();
    }

    public static void orderAndPay(STSSPayParams order) {
        calls.add("orderAndPay " + order.get("cpOrderId") + " " + order.get("price"));
        listener.onPayResult(new PayResult(PayResult.CANCELLED, order.get("cpOrderId")));
        listener.onResult(PayResult.CANCELLED, "pay cancelled");
    }

    public static void roleCreate(STSSUserExtraData data) {
        role("roleCreate", data);
    }

    public static void roleEnterGame(STSSUserExtraData data) {
        role("roleEnterGame", data);
    }

    public static void roleUpdateInfor(STSSUserExtraData data) {
        role("roleUpdateInfor", data);
    }

    private static void role(String call, STSSUserExtraData data) {
        lastRole = data;
        calls.add(call + " " + data.get("roleID"));
    }

    public static void onCreate() {
        calls.add("onCreate");
    }

    public static void onStart() {
        calls.add("onStart");
    }

    public static void onResume() {
        calls.add("onResume");
    }

    public static void onPause() {
        calls.add("onPause");
    }

    public static void onRestart() {
        calls.add("onRestart");
    }

    public static void onStop() {
        calls.add("onStop");
    }

    public static void onBackPressed() {
        calls.add("onBackPressed");
    }

    public static void onDestroy() {
        calls.add("onDestroy");
    }

    public static void onConfigurationChanged(Configuration config) {
        calls.add("onConfigurationChanged");
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        calls.add("onRequestPermissionsResult");
    }

    public static void onNewIntent(Intent intent) {
        calls.add("onNewIntent");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult " + requestCode);
    }
}
