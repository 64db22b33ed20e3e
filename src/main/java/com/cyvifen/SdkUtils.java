/*
 * Helpers of the SDK core. Where app.cyvifen.sdk.core.SdkUtils already holds the same helper, the
 * call is handed on to it.
 */
package com.cyvifen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvifen.sdk.bean.CyvifenPhoneInfo;
import com.cyvifen.sdk.open.CyvifenLog;
import com.cyvifen.sdk.utils.EncryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class SdkUtils {

    public static void showToast(String message) {
        new Handler(Looper.getMainLooper()).post(new ShowToastTask(message));
    }

    public static void showDialog(String title, String message) {
        new Handler(Looper.getMainLooper()).post(new ShowDialogTask(title, message));
    }

    public static void report(String message) {
        CyvifenLog.eLog("CyvifenSdk report", message);
    }

    public static Map<String, String> buildRequestParams(Map<String, String> params) {
        return app.cyvifen.sdk.core.SdkUtils.signParams(params);
    }

    /**
     * The channel's login data as JSON, sent to the server with unite/Login.
     */
    public static String buildExtension(Map<String, String> loginData) {
        return toJson(loginData);
    }

    /**
     * The properties file of that name in assets, or null when the package has none.
     */
    public static Map<String, String> readProperties(Context context, String name) {
        Properties properties = new Properties();
        try (InputStream is = context.getAssets().open(name)) {
            properties.load(is);
        } catch (IOException e) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            map.put(key, properties.getProperty(key));
        }
        return map;
    }

    public static String toJson(Map<String, String> map) {
        return app.cyvifen.sdk.core.SdkUtils.mapToJson(map);
    }

    public static CyvifenPhoneInfo fromJson(String json) {
        return app.cyvifen.sdk.core.SdkUtils.parsePhoneInfo(json);
    }

    public static boolean hasPermission(Context context, String permission) {
        return app.cyvifen.sdk.core.SdkUtils.hasPermission(context, permission);
    }

    public static String getUniquePseudoId() {
        return app.cyvifen.sdk.core.SdkUtils.getDeviceId();
    }

    public static List<String> getStoragePaths(Context context) {
        return app.cyvifen.sdk.core.SdkUtils.getDeviceIds(context);
    }

    /** The adapters a channel package may ship; those absent from this package are skipped. */
    public static final String[] CHANNEL_CLASSES = {
            "com.cyvifen.channel.STSSAggUser", "com.cyvifen.channel.STSSAggPay"};

    /**
     * An instance of the first channel class whose superclass chain reaches target, built with the
     * context (an Activity); null when there is none.
     */
    public static <T> T findImplementation(Context context, Class<T> cls, Class<?> target) {
        List<String> names = Arrays.asList(CHANNEL_CLASSES);
        for (String name : names) {
            try {
                Class<?> clazz = Class.forName(name);
                if (target.isAssignableFrom(clazz) && clazz != target) {
                    return cls.cast(clazz.getDeclaredConstructor(android.app.Activity.class).newInstance(context));
                }
            } catch (Throwable e) {
                // not a candidate
            }
        }
        return null;
    }

    public static <T> T createAdapter(Context context, Class<T> cls, Class<?> target) {
        return findImplementation(context, cls, target);
    }

    public static int getStyleId(Context context, String name) {
        return getResourceId(context, "style", name);
    }

    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The text of a server answer encoded with EncryptUtils.encode.
     */
    public static String decrypt(String response) {
        String hex = EncryptUtils.decodeToHex(response);
        ByteArrayOutputStream out = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            out.write(Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        try {
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
