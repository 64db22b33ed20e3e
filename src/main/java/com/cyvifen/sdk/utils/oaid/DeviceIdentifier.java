/*
 * OAID lookup. The OAID comes from the phone maker's identifier service; where the device has
 * none (as here), getOAID answers an empty string and the other device ids are used.
 */
package com.cyvifen.sdk.utils.oaid;

import android.app.Application;
import android.content.Context;

public class DeviceIdentifier {
    public static Application application;
    public static String oaid = "";

    public static void register(Application app) {
        application = app;
    }

    public static String getOAID(Context context) {
        return oaid;
    }
}
