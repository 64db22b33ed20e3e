/*
 * Keeps one ApiChecker for the process, bound to CyvifenSDK's Application. report, record and
 * recordEvent all go to the same recordCall, so every name lands in one record, and checkStartGame
 * checks an activity's launch mode.
 */
package com.cyvifen;

import android.app.Activity;

import app.cyvifen.sdk.core.ApiChecker;

import com.cyvifen.sdk.open.CyvifenSDK;

/**
 * The SDK's API call checker (ApiChecker) for CyvifenSDK's application: records which entry
 * points and lifecycle events were called.
 */
public class EventReporter extends ApiChecker {
    public static EventReporter instance;

    public EventReporter() {
        context = CyvifenSDK.getInstance().getApplication();
    }

    public static EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        // Refills the context when the instance was built before CyvifenSDK had its Application.
        if (instance.context == null) {
            instance.context = CyvifenSDK.getInstance().getApplication();
        }
        return instance;
    }

    public void report(String method) {
        recordCall(method);
    }

    public void record(String method) {
        recordCall(method);
    }

    public void recordEvent(String event) {
        recordCall(event);
    }

    public void checkStartGame(Activity activity) {
        checkActivityLaunchMode(activity);
    }
}
