package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenParams;

/**
 * The channel config read at attach time, and what the manifest must declare for it.
 */
public class ChannelConfig {
    public static CyvifenParams params;
    public static final String[] permissions = {
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.READ_PHONE_STATE"};
    public static final String[] activities = {"com.cyvifen.sdk.defaultSdk.CyvifenGameActivity"};
}
