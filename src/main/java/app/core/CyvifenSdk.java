/*
 * Shared SDK state singleton holding the current activity, application, login and init results,
 * plus SdkCallback listeners that receive result, init and logout events. Initialisation completes
 * in two steps through handleInitResult. checkLogin guards actions that need a logged-in player.
 * Logout clears the login and sets gameError. A main-looper Handler lets other classes post UI
 * work.
 */
package app.core;

import app.observer.LifecycleListener;
import app.observer.SdkCallback;
import app.cyvifen.sdk.core.Logger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvifen.sdk.open.InitResult;
import com.cyvifen.sdk.open.LoginResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：sdk核心
 */
public class CyvifenSdk {

    public Map<String, String> params = new HashMap<>();

    public Activity activity;
    public Application application;
    public InitResult initResult;
    public LoginResult loginResult = null;
    public boolean gameError = false;

    /**
     * notifyResult, handleInitResult, logout and ExitConfirmListener iterate this list directly.
     * Adding or removing listeners during those loops throws ConcurrentModificationException.
     */
    public final List<SdkCallback> listeners = new ArrayList<>();
    public final List<LifecycleListener> pendingListeners = new ArrayList<>();

    public final Handler handler = new Handler(Looper.getMainLooper());
    public static CyvifenSdk instance = null;
    public boolean initDone = false;

    /**
     * Lazily creates the single instance on the first call and returns the same one afterwards.
     */
    public static CyvifenSdk getInstance() {
        if (null == instance)
            instance = new CyvifenSdk();
        return instance;
    }

    public Application getApplication() {
        return this.application;
    }

    public void notifyResult(int code, String msg) {
        Logger.warn("CyvifenSdk", msg);
        for (SdkCallback listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    public void handleInitResult(InitResult initResult) {
        // the first result is only stored; listeners are notified on the second one
        if (this.initResult == null) {
            // Example: if DefaultSdk.init's InitResult(false) arrives first it is only stored. A
            // later InitResult(true) from PluginLoadCallback then sets initDone and is what
            // listeners receive. Because initResult stays set, every later call notifies listeners
            // again.
            this.initResult = initResult;
            return;
        }
        initDone = true;
        Logger.warn("初始化回调", "初始化回调");
        for (SdkCallback listener : listeners) {
            listener.onInitResult(initResult);
        }
    }

    public void postToMain(Runnable runnable) {
        if (null != handler) {
            handler.post(runnable);
        } else if (null != activity) {
            activity.runOnUiThread(runnable);
        }
    }

    public boolean checkLogin() {
        LoginResult loginResult = this.loginResult;
        // gameError is checked before login. Once set, a non-cancelable dialog whose only button
        // exits the process is shown, and false is returned.
        if (gameError) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("游戏异常");
            builder.setMessage("游戏运行异常，请重新启动游戏").setCancelable(false)
                    .setPositiveButton("确定",new ExitClickListener(this));
            builder.create().show();
            return false;
        }
        // A missing login or an empty token shows a toast and returns false; callers continue only
        // on true.
        if (loginResult == null || TextUtils.isEmpty(loginResult.getToken())) {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void logout() {
        // With the login cleared and gameError set, a later checkLogin shows the restart dialog
        // rather than the login toast. Listeners are told only after both fields change.
        this.loginResult = null;
        this.gameError = true;
    for (SdkCallback listener : listeners) {
            listener.onLogout();
        }
    }
}
