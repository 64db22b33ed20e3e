/*
 * Builds the map of common parameters sent with HTTP requests, keeping each value in a static
 * field so most of them are worked out once per process. The app, channel and device-description
 * fields are filled on the first call, while gameId is still empty, from ChannelConfig.params, the
 * package info and the active network. The device identifier, Android ID and OAID are gathered
 * once, while collected is false. The identifier is read from phone_info.json in up to three
 * storage locations, or else taken from the telephony service or a pseudo ID and then written back
 * to storage. Each call returns a fresh map with the current time, plus the user fields once a
 * login result with a token exists.
 */
package com.cyvifen;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.cyvifen.sdk.bean.CyvifenPhoneInfo;
import com.cyvifen.sdk.open.LoginResult;
import com.cyvifen.sdk.open.CyvifenLog;
import com.cyvifen.sdk.open.CyvifenParams;
import com.cyvifen.sdk.open.CyvifenSDK;
import com.cyvifen.sdk.utils.oaid.DeviceIdentifier;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共参数拼接
 */

public class CommonParams {

    public static String gameId = "";
    public static String channelId = "";
    public static String adId = "";
    /**
     * Placeholder of sixteen zeros that is replaced by the collected device identifier the first
     * time collection runs.
     */
    public static String imei = "0000000000000000";
    public static String androidId = "";
    public static String sdkVersionCode = "";
    public static String sdkVersionName = "";
    public static String versionCode = "";
    public static String packetVersion = "";
    public static String subId = "";
    public static String device = "";
    public static String oaid = "";
    public static String os = "";

    public static HashMap<String, String> buildParams() {
        // gameId is the guard for this whole block. It becomes getGame_id() + "", which is never
        // empty, so the block normally runs only once and later calls reuse the cached fields.
        if (TextUtils.isEmpty(gameId)) {
            Context context = CyvifenSDK.getInstance().getContext();
            CyvifenParams params = ChannelConfig.params;
            gameId = params.getGame_id() + "";
            channelId = params.getCurrChannel();
            adId = params.getADChannel(context) + "";
            sdkVersionCode = params.getSDKVersionCode();
            sdkVersionName = params.getSDKVersionName();
            PackageManager pm = context.getPackageManager();
            // If the package lookup fails, versionCode ends up as "0".
            int appVersionCode = 0;
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                appVersionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            versionCode = appVersionCode + "";
            packetVersion = params.getPacketVersion();
            subId = params.getSubId() + "";
            // 获取手机型号
            String model = android.os.Build.MODEL;
            // 获取手机系统版本号
            String androidVersion = android.os.Build.VERSION.RELEASE;
            // Stays empty when there is no active, available network or when its type is neither
            // Wi-Fi nor mobile, which leaves a double space in device.
            String networkType = "";

            ConnectivityManager connectivityManager = (ConnectivityManager) CyvifenSDK.getInstance().getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = "WIFI";
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Maps the mobile subtype to a generation label. For example, NETWORK_TYPE_LTE
                    // gives "4G", and NETWORK_TYPE_UMTS gives "3G".
                    switch (activeNetInfo.getSubtype()) {
                        //网络速度
                        case TelephonyManager.NETWORK_TYPE_1xRTT: // ~ 50-100 kbps
                        case TelephonyManager.NETWORK_TYPE_CDMA: // ~ 14-64 kbps
                        case TelephonyManager.NETWORK_TYPE_EDGE: // ~ 50-100 kbps
                        case TelephonyManager.NETWORK_TYPE_GPRS: // ~ 100 kbps
                        case TelephonyManager.NETWORK_TYPE_IDEN://~ 25 kbps
                            networkType = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD: // ~ 1-2 Mbps
                        case TelephonyManager.NETWORK_TYPE_EVDO_0: // ~ 400-1000 kbps
                        case TelephonyManager.NETWORK_TYPE_EVDO_A: // ~ 600-1400 kbps
                        case TelephonyManager.NETWORK_TYPE_EVDO_B://~ 5 Mbps
                        case TelephonyManager.NETWORK_TYPE_HSDPA: // ~ 2-14 Mbps
                        case TelephonyManager.NETWORK_TYPE_HSPA: // ~ 700-1700 kbps
                        case TelephonyManager.NETWORK_TYPE_HSUPA: // ~ 1-23 Mbps
                        case TelephonyManager.NETWORK_TYPE_UMTS: // ~ 400-7000 kbps
                        case TelephonyManager.NETWORK_TYPE_HSPAP://~ 10-20 Mbps
                            networkType = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE: // ~ 10+ Mbps
                            networkType = "4G";
                            break;
                        default:
                            // Subtypes not listed above are matched by name, case-insensitively,
                            // against three 3G names. Any other name, such as one for a newer
                            // network, is used as reported.
                            if (activeNetInfo.getSubtypeName().equalsIgnoreCase
                                    ("TD-SCDMA")     //中国移动 联通 电信 三种3G制式
                                    || activeNetInfo.getSubtypeName().equalsIgnoreCase
                                    ("WCDMA") || activeNetInfo.getSubtypeName().equalsIgnoreCase
                                    ("CDMA2000")) {
                                networkType = "3G";
                            } else {
                                networkType = activeNetInfo.getSubtypeName();
                            }
                            break;
                    }
                }
            }
            // Example: manufacturer "Maker", model "X1", networkType "WIFI" and release "12" give
            // "Maker X1 WIFI Android 12".
            device = Build.MANUFACTURER + " " + model + " " + networkType + " Android " + androidVersion;
            os = "1";
        }
        // A new map is built on every call, so callers may change it without touching the cached
        // fields.
        HashMap<String, String> map = new HashMap<>();
        // collected is set only at the end of this block. A null context throws before that, so
        // the next call tries the whole collection again.
        if (!collected) {
            CyvifenLog.dLog("get imei", "get imei");
            Context context = CyvifenSDK.getInstance().getContext();
            if (context == null) {
                throw new NullPointerException("context can`t be null");
            }

            String deviceId = null;
            StorageDirHelper storageDirHelper = new StorageDirHelper();
            //优先读取外部存储
            String path = null;
            try {
                // 在某个位置读到设备信息后不再查找后续位置
                boolean found = false;
                boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
                boolean hasStorage = SdkUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                // The public external path is used only when storage is mounted and
                // READ_EXTERNAL_STORAGE is granted. Otherwise path stays null and this location is
                // skipped.
                if (mounted && hasStorage) {
                    path = storageDirHelper.getExternalPhoneInfoPath();
                }
                if (!TextUtils.isEmpty(path) && new File(path + File.separator + "phone_info.json").exists()) {
                    CyvifenPhoneInfo cyvifenPhoneInfo = SdkUtils.fromJson(FileUtils.readFile(
                            path + File.separator + "phone_info.json"));
                    // A file that parses to null leaves found false, and the search moves on to
                    // the next location.
                    if (cyvifenPhoneInfo != null) {
                        deviceId = cyvifenPhoneInfo.imei;
                        found = true;
                    }
                }
                if (!found) {
                    // Second location: the path returned by getExternalAppPhoneInfoPath for this
                    // context.
                    path = storageDirHelper.getExternalAppPhoneInfoPath(context);
                    if (!TextUtils.isEmpty(path) && new File(path + File.separator + "phone_info.json").exists()) {
                        CyvifenPhoneInfo cyvifenPhoneInfo = SdkUtils.fromJson(FileUtils.readFile(
                                path + File.separator + "phone_info.json"));
                        if (cyvifenPhoneInfo != null) {
                            deviceId = cyvifenPhoneInfo.imei;
                            found = true;
                        }
                    }
                }
                if (!found) {
                    //读取内部存储
                    String internalPath = storageDirHelper.getInternalPhoneInfoPath(context);
                    // path is replaced by the full file path here, so the log line below shows the
                    // internal file that was looked for.
                    path = internalPath;
                    if (!TextUtils.isEmpty(internalPath)) {
                        path = internalPath + File.separator + "phone_info.json";
                        if (new File(path).exists()) {
                            CyvifenPhoneInfo cyvifenPhoneInfo = SdkUtils.fromJson(FileUtils.readFile(path));
                            if (cyvifenPhoneInfo != null) {
                                deviceId = cyvifenPhoneInfo.imei;
                                found = true;
                            }
                        }
                    }
                    if (!found) {
                        CyvifenLog.dLog("loadDeviceUUID", "读取的IMEI路径：" + path);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only runs when no stored identifier was found or it was empty. An identifier read
            // from a file is not written back.
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String tmp = null;
                    // getDeviceId is called only with READ_PHONE_STATE granted. Otherwise tmp
                    // stays null and the pseudo-ID fallback below is used.
                    if (SdkUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                        tmp = tm.getDeviceId();
                    }
                    deviceId = tmp;
                } catch (Exception e) {
                    e.printStackTrace();
                    deviceId = null;
                }
                Log.i("CyvifenSdk >> " + context.getPackageName(), "android id :" + deviceId);
                // An empty result, or this one fixed value, is rejected and replaced with
                // SdkUtils.getUniquePseudoId(). The logged pseudo ID comes from a separate call to
                // that method.
                if (TextUtils.isEmpty(deviceId) || "9774d56d682e549c".equals(deviceId)) {
                    //表示获取imei失败
                    CyvifenLog.wLog("android is null", "通过 getUniquePsuedoID 生成的imei：" + SdkUtils.getUniquePseudoId());
                    deviceId = SdkUtils.getUniquePseudoId();
                }
                try {
                    CyvifenPhoneInfo cyvifenPhoneInfo = new CyvifenPhoneInfo();
                    cyvifenPhoneInfo.imei = deviceId;
                    // The stored JSON holds only the "imei" key. The CyvifenPhoneInfo object just
                    // carries the value into it.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("imei", cyvifenPhoneInfo.imei);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String json = jsonObject.toString();
                    //存储到目录下
                    List<String> directoryList = SdkUtils.getStoragePaths(context);
                    // Each directory from getStoragePaths gets its own phone_info.json. An
                    // existing file is deleted first, and a failed write is only logged; it does
                    // not stop the loop.
                    if (directoryList.size() > 0) {
                        for (String dir : directoryList) {
                            path = dir;
                            String userPath = path + File.separator + "phone_info.json";
                            File userFile = new File(userPath);
                            if (userFile.exists()) {
                                userFile.delete();
                            }
                            boolean result = FileUtils.writeFile(json, true, userPath, false);
                            CyvifenLog.wLog("imei 信息存储结果", "path:" + userPath + "result:" + result);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            imei = deviceId;
            // The Android ID is read once, alongside the identifier, and reused by later calls.
            androidId = Settings.Secure.getString(CyvifenSDK.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                // If the OAID lookup throws, oaid keeps its earlier value, which is empty on the
                // first run.
                oaid = DeviceIdentifier.getOAID(CyvifenSDK.getInstance().getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // From here on, calls skip collection and reuse imei, androidId and oaid.
            collected = true;
        }
        map.put("game_id", gameId);
        // The key client_id carries the channelId value.
        map.put("client_id", channelId);
        map.put("ad_id", adId);
        map.put("imei", imei);
        map.put("android_id", androidId);
        map.put("sdkVersionCode", sdkVersionCode);
        map.put("sdkVersionName", sdkVersionName);
        map.put("versionCode", versionCode);
        map.put("packetVersion", packetVersion);
        map.put("subId", subId);
        map.put("device", device);
        map.put("os", os);
        map.put("oaid", oaid);
        // Seconds since the epoch as a string. For example, 12345678901 ms becomes "12345678".
        map.put("time", (System.currentTimeMillis() / 1000) + "");
        LoginResult result = CyvifenSDK.getInstance().getLoginResult();
        // The user fields are added only when a login result exists and its token is non-null.
        if (result != null && result.getToken() != null) {
            map.put("game_uid", result.getGame_uid());
            map.put("client_uid", result.getClient_uid());
            map.put("token", result.getToken());
        }
        // 日志中隐藏 token
        HashMap<String, String> logMap = new HashMap<>(map);
        if (logMap.containsKey("token")) {
            logMap.put("token", "***");
        }
        CyvifenLog.dLog("HttpParams", logMap.toString());
        return map;
    }

    /**
     * Becomes true after the first completed identifier collection in buildParams.
     */
    public static boolean collected;
}
