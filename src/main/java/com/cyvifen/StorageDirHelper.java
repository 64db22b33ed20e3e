/*
 * Builds FIREDG/PHONE_INFO directory paths under three storage roots and creates the directories
 * when they are absent. A getter returns null when its root is unavailable or creation fails. Each
 * getter appends the same two segments and relies on ensureDirectory, so callers must null-check
 * every result.
 */
package com.cyvifen;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageDirHelper {
    // 获取外部存储的 PHONE_INFO 路径
    public String getExternalPhoneInfoPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null; // 存储不可用
        }
        // For example, a storage root of /sdcard yields /sdcard/FIREDG/PHONE_INFO.
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "FIREDG"
                + File.separator + "PHONE_INFO";
        if (!ensureDirectory(path)) {
            return null; // 创建失败
        }
        return path;
    }

    // 获取内部存储的 PHONE_INFO 路径
    public String getInternalPhoneInfoPath(Context context) {
        // Internal storage needs no mount check, so only a failed directory creation makes this
        // return null.
        String path = context.getFilesDir().getAbsolutePath()
                + File.separator + "FIREDG"
                + File.separator + "PHONE_INFO";
        if (!ensureDirectory(path)) {
            return null; // 创建失败
        }
        return path;
    }

    // 确保目录存在，不存在则创建
    public final boolean ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates missing parents such as FIREDG, and it returns false if any
            // level cannot be made.
            return dir.mkdirs();
        }
        return true;
    }

    // 获取应用专属外部存储的 PHONE_INFO 路径
    public String getExternalAppPhoneInfoPath(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null; // 存储不可用
        }
        String path = context.getExternalFilesDir("")
                .getAbsolutePath() + File.separator + "FIREDG"
                + File.separator + "PHONE_INFO";
        if (!ensureDirectory(path)) {
            return null; // 创建失败
        }
        return path;
    }

}
