/*
 * Stand-in for the host platform's plug-in base class (the host can't be had). The host hands the
 * plug-in its Activity through setActivity and then calls the commands and lifecycle hooks.
 */
package com.fenrelia;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IFenreliaSDK {
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void print(String msg) {
        KYPlatform.log(getClass().getSimpleName(), msg);
    }

    /** The command's JSON argument, or null when it is not JSON. */
    public JSONObject str2Json(String data) {
        try {
            return data == null ? null : new JSONObject(data);
        } catch (JSONException e) {
            print("not json: " + data);
            return null;
        }
    }

    /** No optional function is supported unless the plug-in says so. */
    public Boolean isSupport(int id) {
        return false;
    }

    public abstract String showLogin(String data);
    public abstract String showPay(String data);
    public abstract String sendData(String data);
    public abstract String confirmUserName(String data);
    public abstract String userCenter(String data);
    public abstract String switchAccount(String data);
    public abstract String loginOut(String data);
    public abstract String loginInfo(String data);
    public abstract String customExtraData(String data);
    public abstract String getSuffix(String data);
    public abstract String getSDKId();
    public abstract String SetCallback(String data);
    public abstract String callInit(String data);
    public abstract Boolean PressBack(String data);
    public abstract Boolean onWindowFocusChanged(boolean hasFocus);
    public abstract Boolean onNewIntent(Intent intent);
    public abstract Boolean onCreate(Bundle bundle);
    public abstract Boolean onKeyDown(int keyCode, KeyEvent event);
    public abstract boolean dispatchKeyEvent(KeyEvent event);
    public abstract Boolean onRestoreInstanceState(Bundle savedInstanceState);
    public abstract Boolean onSaveInstanceState(Bundle outState);
    public abstract Boolean onConfigurationChanged(Configuration newConfig);
    public abstract Boolean onResume();
    public abstract Boolean onPause();
    public abstract Boolean onStop();
    public abstract Boolean onDestroy();
    public abstract Boolean onBackPressed();
    public abstract Boolean onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract Boolean onStart();
    public abstract Boolean onRestart();
}
