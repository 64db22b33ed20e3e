/*
 * Stand-in for the host platform's utility base class: the host's Activity and its log.
 */
package com.fenrelia.thds;

import android.app.Activity;

import com.fenrelia.KYPlatform;

public class BaseUtils {
    public Activity getActivity() {
        return KYPlatform.activity;
    }

    public void print(String msg) {
        if (KYPlatform.isShowLog) {
            System.out.println(getClass().getSimpleName() + ": " + msg);
        }
    }
}
