/*
 * Abstract base for payment processors. pay forwards the order to mChannelSdk, which a subclass
 * must assign before pay is called, because the constructor sets only the activity. Every method
 * name is reported as supported, and the order extension is empty.
 */
package com.cyvifen.sdk.adapter;

import android.app.Activity;

import com.cyvifen.PayProcessor;
import com.cyvifen.sdk.open.BaseChannelSdk;
import com.cyvifen.sdk.open.CyvifenOrderInfo;

public abstract class CyvifenPayAdapter implements PayProcessor {
    public Activity mActivity;
    public BaseChannelSdk mChannelSdk;

    public CyvifenPayAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void pay(CyvifenOrderInfo info) {
        mChannelSdk.pay(info);
    }

    public String getOrderExtension() {
        return "";
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
