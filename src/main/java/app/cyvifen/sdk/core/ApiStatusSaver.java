/*
 * Runnable that writes the owner's API lists back to the "AllApiStatus" preferences read by
 * ApiStatusLoader. It stores them as one comma-separated string, called names first, then the
 * remaining skipped names.
 */
package app.cyvifen.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * api状态保存任务
 */
public class ApiStatusSaver implements Runnable {
    /**
     * 上层
     */
    public final ApiChecker owner;

    /**
     * 构造方法
     *
     * @param owner 上层
     */
    public ApiStatusSaver(ApiChecker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final SharedPreferences sp = owner.context.getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE);
        // Called names are removed from skippedMethods first, so a name in both lists is stored
        // once: called [login] and skipped [login, pay] give "login,pay".
        for (String calledApi : owner.calledMethods) {
            if (owner.skippedMethods.contains(calledApi)) {
                owner.skippedMethods.remove(calledApi);
            }
        }
        List<String> allApi = new ArrayList<>();
        allApi.addAll(owner.calledMethods);
        allApi.addAll(owner.skippedMethods);
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = allApi.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next() + ",");
        }
        // Drops the trailing comma appended after the last name; with no names the list is empty.
        String apiStatus = sb.length() == 0 ? "" : sb.toString().substring(0, sb.toString().length() - 1);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("apiStatus", apiStatus);
        // commit() writes synchronously, blocking the running thread until the preferences are
        // saved.
        editor.commit();
    }
}
