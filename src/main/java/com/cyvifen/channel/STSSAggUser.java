/*
 * User adapter that binds to the shared STSSAggSDK instance and immediately initializes it with
 * the given activity.
 */
package com.cyvifen.channel;

import android.app.Activity;

import com.cyvifen.sdk.adapter.CyvifenUserAdapter;

public class STSSAggUser extends CyvifenUserAdapter {
    public STSSAggUser(Activity activity) {
        super(activity);
        mChannelSdk = STSSAggSDK.getInstance();
        mChannelSdk.init(activity);
    }



}
