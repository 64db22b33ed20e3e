package com.cyvifen.sdk.interfaces;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application proxy named in the manifest meta-data and called from the Application's hooks.
 */
public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);
}
