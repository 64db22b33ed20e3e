/*
 * Stand-in for the host platform (it can't be had). It runs plug-in work on the main looper,
 * records and prints each callback the plug-in reports, and answers device info, the host's files
 * (read from filesDir, where the start puts sdkidConfig.txt, sdkgameId.txt and sdkchannelId.txt)
 * and its key-value store.
 */
package com.fenrelia;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class KYPlatform {
    public static boolean isShowLog;
    private static KYPlatform instance;
    /** The host's Activity, set by the host before it calls the plug-in. */
    public static Activity activity;
    /** Each callback as "code:data", in order. */
    public final List<String> callbacks = new ArrayList<>();

    public static KYPlatform getInstance() {
        if (instance == null) {
            instance = new KYPlatform();
        }
        return instance;
    }

    static void log(String tag, String msg) {
        if (isShowLog) {
            Log.i(tag, msg);
            System.out.println(tag + ": " + msg);
        }
    }

    public void runOnMain(Handler.Callback callback) {
        new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(0);
    }

    public void callback(int code, String data) {
        callbacks.add(code + ":" + data);
        System.out.println("host callback " + code + ": " + data);
    }

    public static Info info() {
        return new Info();
    }

    public static Stream stream() {
        return new Stream();
    }

    public static Store mmkvUtils() {
        return new Store();
    }

    public static class Info {
        public String getPackageName() {
            return activity.getPackageName();
        }

        public String getImei() {
            return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        public String getVersionName() {
            try {
                return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }

    public static class Stream {
        /** The file's text, trimmed, or "" when the host has no such file. */
        public String loadFileContent(String name) {
            try {
                return new String(Files.readAllBytes(new File(activity.getFilesDir(), name).toPath()), StandardCharsets.UTF_8).trim();
            } catch (IOException e) {
                return "";
            }
        }

        public boolean delete(String path) {
            return new File(path).delete();
        }

        public void copy(File from, File to) {
            try (InputStream in = new FileInputStream(from)) {
                copy(in, to);
            } catch (IOException e) {
                log("KYPlatform", "copy failed: " + e);
            }
        }

        public void copy(InputStream in, File to) {
            try (FileOutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                log("KYPlatform", "copy failed: " + e);
            }
        }
    }

    public static class Store {
        public String read(String key) {
            return activity.getSharedPreferences("mmkv", Context.MODE_PRIVATE).getString(key, null);
        }
    }
}
