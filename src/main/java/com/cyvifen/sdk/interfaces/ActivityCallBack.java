/*
 * Process-wide singleton that forwards a host activity's lifecycle and result events to registered
 * IActivityCallback listeners in registration order. For each event except permission results, the
 * event name is first recorded with EventReporter. onPause then starts a new thread running
 * UploadTask over that reporter. The singleton is created lazily on the first getInstance call,
 * and listeners are kept for the life of the process.
 */
package com.cyvifen.sdk.interfaces;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.cyvifen.EventReporter;
import com.cyvifen.UploadTask;

import java.util.ArrayList;
import java.util.List;

public class ActivityCallBack {
    public static ActivityCallBack instance = null;
    public final static String TAG = "ActivityCallBack";

    public static ActivityCallBack getInstance() {
        if (instance == null) {
            instance = new ActivityCallBack();
        }
        return instance;
    }

    /**
     * Iterated with for-each in every dispatcher, so registering a listener from inside a callback
     * throws ConcurrentModificationException.
     */
    public final List<IActivityCallback> mActivityCallbacks = new ArrayList<>();

    /**
     * A null listener is ignored, and a duplicate (by equals) is added only once, so it receives
     * each event a single time.
     */
    public void registerActivityCallback(IActivityCallback callback) {
        if (callback == null) {
            return;
        }
        if (!mActivityCallbacks.contains(callback)) {
            mActivityCallbacks.add(callback);
        }
    }

    /**
     * The event is recorded even with no listeners; the log line is written once per listener.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        EventReporter.getInstance().recordEvent("onConfigurationChanged");
        for (IActivityCallback callback: mActivityCallbacks) {
            Log.i(TAG, "Game Activity onConfigurationChanged");
            callback.onConfigurationChanged(newConfig);
        }
    }

    public void onCreate() {
        EventReporter.getInstance().recordEvent("onCreate");
        for (IActivityCallback callback: mActivityCallbacks) {
            Log.i(TAG, "Game Activity onCreate");
            callback.onCreate();
        }
    }

    public void onDestroy() {
        EventReporter.getInstance().recordEvent("onDestroy");
        for (IActivityCallback callback: mActivityCallbacks) {
            Log.i(TAG, "Game Activity onDestroy");
            callback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        EventReporter.getInstance().recordEvent("onNewIntent");
        for (IActivityCallback callback: mActivityCallbacks) {
            Log.i(TAG, "Game Activity onNewIntent");
            callback.onNewIntent(intent);
        }
    }

    public void onPause() {
        EventReporter.getInstance().recordEvent("onPause");
        for (IActivityCallback callback: mActivityCallbacks) {
            Log.i(TAG, "Game Activity onPause");
            callback.onPause();
        }
        // A fresh thread is started on every pause, after all listeners have run their onPause.
        new Thread(new UploadTask(EventReporter.getInstance())).start();
    }

    /**
     * Unlike the other dispatchers, this one records no event, so permission results never reach
     * EventReporter.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IActivityCallback callback: mActivityCallbacks) {
            Log.i(TAG, "Game Activity onRequestPermissionsResult");
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onRestart() {
        EventReporter.getInstance().recordEvent("onRestart");
        for (IActivityCallback callback: mActivityCallbacks) {
            Log.i(TAG, "Game Activity onRestart");
            callback.onRestart();
        }
    }

    public void onResume() {
        EventReporter.getInstance().recordEvent("onResume");
        for (IActivityCallback callback: mActivityCallbacks) {
            Log.i(TAG, "Game Activity onResume");
            callback.onResume();
        }
    }

    public void onStart() {
        EventReporter.getInstance().recordEvent("onStart");
        for (IActivityCallback callback: mActivityCallbacks) {
            Log.i(TAG, "Game Activity onStart");
            callback.onStart();
        }
    }

    public void onStop() {
        EventReporter.getInstance().recordEvent("onStop");
        for (IActivityCallback callback: mActivityCallbacks) {
            Log.i(TAG, "Game Activity onStop");
            callback.onStop();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        EventReporter.getInstance().recordEvent("onActivityResult");
        for (IActivityCallback callback: mActivityCallbacks) {
            Log.i(TAG, "Game Activity onActivityResult");
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Listeners are notified, but this method itself neither blocks nor performs the default back
     * action; that is left to the calling activity.
     */
    public void onBackPressed() {
        EventReporter.getInstance().recordEvent("onBackPressed");
        for (IActivityCallback callback: mActivityCallbacks) {
            Log.i(TAG, "Game Activity onBackPressed");
            callback.onBackPressed();
        }
    }

}
