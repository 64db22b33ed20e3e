/*
 * Static helpers used across the SDK: reflective discovery of an implementation class in the app's
 * dex files, a build-derived device id, manifest meta-data lookup, encoding and decoding of
 * request parameters, JSON conversion, and posting dialogs or toasts to the main thread. The
 * methods keep no shared state. findFirstSubclass passes CyvifenSdk's current activity to the
 * constructor it finds.
 */
package app.cyvifen.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.core.CyvifenSdk;
import com.cyvifen.CommonParams;

import com.cyvifen.sdk.bean.CyvifenPhoneInfo;
import com.cyvifen.sdk.utils.EncryptUtils;

import dalvik.system.DexFile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * some tool methods of sdk
 */
public class SdkUtils {
    /**
     * 从sdk中获取第一个继承了指定父类之一的类的实例
     *
     * @param context 应用上下文
     * @param cls     返回的类型
     * @param targets 要匹配的父类
     * @return 实例
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    public static <T> T findFirstSubclass(Context context, Class<T> cls, Class<?>... targets) {
        // Phase one collects candidate names and phase two loads them in that order, stopping at
        // the first match, so dex entry order decides which class wins.
        List<String> allClassesName = new ArrayList<>();
        List<DexFile> dexFiles = new ArrayList<>();
        try {
            // The base APK is read first and any split APKs after it, so base classes are checked
            // first.
            dexFiles.add(new DexFile(context.getPackageCodePath()));//通过DexFile查找当前的APK中可执行文件
            String[] splitSourceDirs = context.getApplicationInfo().splitSourceDirs;
            if (splitSourceDirs != null) {
                for (String dir : splitSourceDirs) {
                    dexFiles.add(new DexFile(dir));
                }
            }
            for (DexFile dexFile : dexFiles) {
                Enumeration<String> enumeration = dexFile.entries();//获取df中的元素  这里包含了所有可执行的类名 该类名包含了包名+类名的方式
                while (enumeration.hasMoreElements()) {//遍历
                    String className = enumeration.nextElement();
                    // Keeps only top-level classes directly in com.cyvifen.sdk: com.cyvifen.sdk.Foo
                    // passes, while com.cyvifen.sdk.Foo$1 (nested), com.cyvifen.sdk.open.Bar
                    // (subpackage) and names with no dot are skipped.
                    if (className.contains("$") || className.lastIndexOf('.') == -1 || !className.substring(0, className.lastIndexOf('.')).equals("com.cyvifen.sdk")) {
                        continue;
                    }
                    allClassesName.add(className);
                }
            }
        } catch (IOException e) {//遍历异常
            // An IOException ends collection but keeps the names gathered so far, so a failing
            // split file still lets base classes match.
            e.printStackTrace();
        } finally {
            for (DexFile dexFile : dexFiles) {
                try {
                    dexFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Class<?> matchedClass = null;
        for (String className : allClassesName) {
            try {
                // Class.forName initializes each candidate, so static initializers run during the
                // scan.
                Class<?> aClass = Class.forName(className);//通过类名获取Class对象
                Log.d("findFirstSubclass", "Checking: " + className);

                //判断指定的类
                boolean anyMatch = false;
                for (Class<?> target : targets) {
                    // The walk starts at the direct superclass and compares by identity, so the
                    // candidate itself and its implemented interfaces never count; any ancestor
                    // equal to a target does.
                    Class<?> superclass = aClass.getSuperclass();
                    boolean found = false;
                    while (superclass != null) {
                        if (superclass == target) {
                            found = true;
                            break;
                        }
                        superclass = superclass.getSuperclass();
                    }
                    if (found) {
                        anyMatch = true;
                        break;
                    }
                }
                if (anyMatch) {
                    matchedClass = aClass;
                    break;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Returns null when no candidate matched, which lets SdkController fall back to
        // DefaultRoleHandler.
        if (matchedClass == null) {
            return null;
        } else {
            // The match needs a constructor taking exactly an Activity, and it receives
            // CyvifenSdk's activity, not the context argument. A missing or inaccessible
            // constructor becomes a RuntimeException, and cls.cast throws ClassCastException if
            // the class is not a cls.
            try {
                //获取构造方法
                return cls.cast(matchedClass.getDeclaredConstructor(Activity.class).newInstance(CyvifenSdk.getInstance().activity));
            } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                throw new RuntimeException("Failed to instantiate " + matchedClass.getName(), e);
            }
        }
    }


    /**
     * 获取设备唯一识别码
     *
     * @return 设备唯一识别码
     */
    public static String getDeviceId() {
        // Builds "52" plus thirteen digits, each the length of a Build field modulo 10; for
        // example BRAND "google" contributes 6. The result is always 15 characters.
        String devIdShort = "52" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
                Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 + Build.TYPE.length() % 10 +
                Build.USER.length() % 10;
        String serial = null;
        try {
            // SERIAL is read by reflection. The UUID takes the prefix's hash as its high 64 bits
            // and the serial's hash as its low bits, both sign-extended from int.
            serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();

        } catch (Exception e) {
            return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();
        }
    }

    /**
     * 获取元数据值
     *
     * @param context 上下文
     * @param key     meta-data中的key
     * @return meta-data中key对应的值
     */
    public static String getMetaData(Context context, String key){
        // Returns "" when the key is absent or the lookup throws. Present values go through string
        // concatenation, so an integer 100 becomes "100" and a stored null becomes "null".
        String config = "";
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.containsKey(key)) {
                config = ai.metaData.get(key) + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * 将json参数解码
     * @param encryptedJsonParams
     */
    public static String decodeParams(String encryptedJsonParams){
        // Empty or null input yields "{}". Non-empty values are collected first, so on malformed
        // JSON the keys read before the error are still decoded.
        JSONObject json=new JSONObject();
        Map<String,String> values=new HashMap<>();
        if (!TextUtils.isEmpty(encryptedJsonParams)) {
            try {
                JSONObject orderJson=new JSONObject(encryptedJsonParams);
                Iterator<String> keys = orderJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = orderJson.getString(key);
                    if(!TextUtils.isEmpty(value)) {
                        values.put(key, value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (Map.Entry<String, String> entry : values.entrySet()) {
                String key=entry.getKey();
                // The EncryptUtils.decodeToHex output is read as lowercase hex, two characters per byte; for
                // example "4142" gives bytes 0x41 0x42, text "AB". An odd length makes charAt
                // throw.
                String base16 = EncryptUtils.decodeToHex(entry.getValue());
                ByteArrayOutputStream baos = new ByteArrayOutputStream(base16.length()/2);
                // 将十六进制的字符串两两分组，转成2进制字节
                for (int i = 0; i < base16.length(); i += 2) {
                    baos.write((("0123456789abcdef".indexOf(base16.charAt(i))) << 4) | "0123456789abcdef".indexOf(base16.charAt(i + 1)));
                }
                // The bytes are turned into text with the platform default charset.
                String jsonString = baos.toString();
                try {
                    // Text holding both square brackets is stored as a JSON array, otherwise text
                    // holding both braces as an object, otherwise as a plain string. A parse
                    // failure drops that key. Output key order follows the HashMap, not the input.
                    if (jsonString.contains("[") && jsonString.contains("]")) {
                        json.put(key, new JSONArray(jsonString));
                    } else if (jsonString.contains("{") && jsonString.contains("}")) {
                        json.put(key, new JSONObject(jsonString));
                    } else {
                        json.put(key, jsonString);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return json.toString();
    }

    /**
     * get device ids
     * @param context context
     */
    public static List<String> getDeviceIds(Context context) {
        // Collects up to three non-empty paths from PhoneInfoDirs, in the order external dir,
        // external files dir, internal dir. Each getter is called twice, once to test and once to
        // add.
        List<String> list = new ArrayList<>();
        PhoneInfoDirs phoneInfoDirs = new PhoneInfoDirs();
        if (!TextUtils.isEmpty(phoneInfoDirs.getExternalDir())) {
            list.add(phoneInfoDirs.getExternalDir());
        }
        if (!TextUtils.isEmpty(phoneInfoDirs.getExternalFilesDir(context))) {
            list.add(phoneInfoDirs.getExternalFilesDir(context));
        }
        if (!TextUtils.isEmpty(phoneInfoDirs.getInternalDir(context))) {
            list.add(phoneInfoDirs.getInternalDir(context));
        }
        return list;
    }

    /**
     * Merges caller params over CommonParams' base params: on a shared key the caller wins, and
     * null params are allowed. The EncryptUtils.sign result for the merged map is stored under
     * "sign". Then every value, sign included, is replaced by its EncryptUtils.encode result.
     */
    public static Map<String, String> signParams(Map<String, String> params) {
        Map<String, String> map = CommonParams.buildParams();
        if (params != null) {
            map.putAll(params);
        }
        String sign = EncryptUtils.sign(map);
        map.put("sign", sign);
        // 加密各参数值
        Map<String, String> encrypted = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            encrypted.put(entry.getKey(), EncryptUtils.encode(entry.getValue()));
        }
        // The rewritten values are put back under the same keys, so the map keeps its size.
        map.putAll(encrypted);
        // This key is added last, so it is neither covered by sign nor passed through
        // EncryptUtils.encode.
        map.put("transmission_mod", "2");
        return map;
    }

    /**
     * 输出日志
     *
     * @param title   标题
     * @param message 消息
     */
    public static void postLog(String title, String message) {
        // The dialog is shown only when ApiChecker.shouldSkipCheck() is true. Posting to the main
        // looper lets callers on any thread use this method.
        if (ApiChecker.shouldSkipCheck()) {
            new Handler(Looper.getMainLooper()).post(new TitleMessageDialog(title, message));
        }
    }


    /**
     * 判断是否是启动页面
     *
     * @param activity activity
     * @return true是启动页面，false不是
     */
    public static boolean isLaunchActivity(Activity activity) {
        Intent intent = activity.getIntent();
        String action = intent.getAction();
        Set<String> categories = intent.getCategories();
        // True only for an intent with action MAIN and the LAUNCHER category; a null category set
        // counts as false. Both outcomes are logged at error level.
        boolean isLaunchActivity = Intent.ACTION_MAIN.equals(action) && categories != null && categories.contains(Intent.CATEGORY_LAUNCHER);
        if (isLaunchActivity) {
            Logger.error("Launch activity Check", "<<<<<<<Is launch activity <<<<<<<");
        } else {
            Logger.error("Launch activity Check", "<<<<<<<not launch activity <<<<<<<");
        }
        return isLaunchActivity;
    }

    /**
     * parse phone info
     * @param wholeData whole data
     * @return CyvifenPhoneInfo
     */
    public static CyvifenPhoneInfo parsePhoneInfo(String wholeData) {
        // Null or empty input yields null.
        if (TextUtils.isEmpty(wholeData)) {
            return null;
        }
        //正确的数据
        if (wholeData.startsWith("{") && wholeData.endsWith("}")) {
            // Only a brace-wrapped string is parsed. The imei is stored only when the key is
            // present, but the object is returned either way. Any other format is logged and gives
            // null.
            CyvifenPhoneInfo phoneInfo = new CyvifenPhoneInfo();
            try {
                phoneInfo.imei = new JSONObject(wholeData).getString("imei");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return phoneInfo;
        } else {
            Logger.error("getPhoneInfo", "数据格式有误!数据详情：" + wholeData);
            return null;
        }
    }

    /**
     * map转json
     * @param map map
     * @return json
     */
    public static String mapToJson(Map<String,String> map){
        // Null values are skipped. Other values use the same bracket and brace test as
        // decodeParams, so "[1,2]" becomes a JSON array, and a value that fails to parse is logged
        // and left out.
        JSONObject json=new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String k=entry.getKey();
            String v=entry.getValue();
            if (v==null){
                continue;
            }
            try {
                if (v.contains("[") && v.contains("]")) {
                    json.put(k, new JSONArray(v));
                } else if (v.contains("{") && v.contains("}")) {
                    json.put(k, new JSONObject(v));
                } else {
                    json.put(k, v);
                }
            }catch (Exception e){
                Logger.error("CyvifenSdk", e.getMessage());
            }
        }
        return json.toString();
    }

    /**
     * 判断是否拥有指定权限
     *
     * @param context    上下文
     * @param permission 权限
     * @return true拥有权限，false没有
     */
    public static boolean hasPermission(Context context, String permission) {
        // Before Android 6.0 (API 23) permissions are granted at install time, so the method
        // reports true without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        } else {
            return true;
        }
    }

    /**
     * 显示Toast
     *
     * @param message 消息
     */
    public static void showToast(String message) {
        // Posting to the main looper lets callers on any thread show the toast.
        new Handler(Looper.getMainLooper()).post(new MessageToast(message));
    }

}
