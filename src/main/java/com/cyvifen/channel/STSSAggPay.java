/*
 * Payment adapter whose channel SDK is the shared STSSAggSDK instance, set in its constructor.
 */
package com.cyvifen.channel;

import android.app.Activity;

import com.cyvifen.sdk.adapter.CyvifenPayAdapter;

public class STSSAggPay extends CyvifenPayAdapter {
    public STSSAggPay(Activity activity) {
        super(activity);
        mChannelSdk = STSSAggSDK.getInstance();
    }

}
