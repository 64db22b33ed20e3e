/*
 * Base of a channel SDK bridge: the adapters reach the shared instance, init stores the activity,
 * registers the lifecycle relay and starts the channel library.
 */
package com.cyvifen.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvifen.ChannelConfig;

public abstract class BaseChannelSdk {
    public static BaseChannelSdk instance;
    public Activity mActivity;

    public void init(Activity activity) {
        mActivity = activity;
        setSDKListener();
        initSDK(activity, ChannelConfig.params);
    }

    public abstract void initSDK(Activity activity, CyvifenParams params);

    public abstract void login();

    public abstract void logout();

    public abstract void pay(CyvifenOrderInfo orderInfo);

    public abstract void exit();

    public abstract boolean submitExtraData(CyvifenRoleInfo roleInfo);

    public abstract void setSDKListener();

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
