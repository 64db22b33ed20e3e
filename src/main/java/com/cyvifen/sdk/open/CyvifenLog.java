/*
 * SDK log lines on android.util.Log under the CyvifenSDK tag or a given one.
 */
package com.cyvifen.sdk.open;

import android.util.Log;

public class CyvifenLog {
    /**
     * Tag of the one-argument overloads.
     */
    public static final String TAG = "CyvifenSDK";

    /**
     * Info level; the two-argument forms take the caller's own tag, and warning exists only in
     * that form.
     */
    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void dLog(String msg) {
        Log.d(TAG, msg);
    }

    public static void dLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void wLog(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void eLog(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Error level with the caller's tag, as OnlineCallback does with Online.
     */
    public static void eLog(String tag, String msg) {
        Log.e(tag, msg);
    }
}
