package com.cyvifen;

import android.app.Activity;

import com.cyvifen.sdk.open.CyvifenOrderInfo;
import com.cyvifen.sdk.open.CyvifenSDK;
import com.cyvifen.sdk.open.InitResult;

/**
 * The built-in SDK of channel 1: keeps the activity of its pages and dialogs and the last order,
 * and reports its init to CyvifenSDK.
 */
public class DefaultSdkManager {
    public static DefaultSdkManager instance;
    public Activity activity;
    public CyvifenOrderInfo payOrder;

    public static DefaultSdkManager getInstance() {
        if (instance == null) {
            instance = new DefaultSdkManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        CyvifenSDK.getInstance().onResult(1, "CyvifenSdk Default Sdk init success !");
        CyvifenSDK.getInstance().onInitResult(new InitResult(false));
    }
}
