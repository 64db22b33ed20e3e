/*
 * Resolves a FIREDG/PHONE_INFO directory under one of three roots: shared external storage, the
 * app's internal files dir or its app-specific external files dir. Each getter builds the path,
 * creates any missing directories through ensureDir and returns the absolute path. It returns null
 * when external storage is not mounted or the directories cannot be created.
 */
package app.cyvifen.sdk.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PhoneInfoDirs {

    /**
     * 获取SD卡下FIREDG/PHONE_INFO文件夹路径
     * 返回null表示失败
     */
    public String getExternalDir() {
        // Any state other than mounted, including read-only, returns null.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + "FIREDG"
                + File.separator
                + "PHONE_INFO";
        if (!ensureDir(path)) {
            return null;
        }
        return path;
    }

    /**
     * 获取内部存储下FIREDG/PHONE_INFO 文件夹路径
     * 返回null表示失败
     */
    public String getInternalDir(Context context) {
        String path = context.getFilesDir().getAbsolutePath()
                + File.separator
                + "FIREDG"
                + File.separator
                + "PHONE_INFO";
        if (!ensureDir(path)) {
            return null;
        }
        return path;
    }


    /**
     * Returns true if the path already exists. Otherwise it returns the result of mkdirs, which
     * also creates missing parent directories such as FIREDG.
     */
    public final boolean ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        return true;
    }

    /**
     * 获取SdCard/Android/data/<package>/files目录下的FIREDG/PHONE_INFO文件夹路径
     *
     * @return String
     */
    public String getExternalFilesDir(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        String path = context.getExternalFilesDir("").getAbsolutePath()
                + File.separator
                + "FIREDG"
                + File.separator
                + "PHONE_INFO";
        if (!ensureDir(path)) {
            return null;
        }
        return path;
    }

}
