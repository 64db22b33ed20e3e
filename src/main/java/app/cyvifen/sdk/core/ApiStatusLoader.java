/*
 * Runnable that loads the comma-separated API name list stored under "apiStatus" in the
 * "AllApiStatus" preferences and adds each name to the owner's skippedMethods.
 */
package app.cyvifen.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

/**
 * api状态加载任务
 */
public class ApiStatusLoader implements Runnable {
    /**
     * 上层
     */
    public final ApiChecker owner;

    /**
     * 构造方法
     *
     * @param owner 上层
     */
    public ApiStatusLoader(ApiChecker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final SharedPreferences sp = owner.context.getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE);
        String apiStatus = sp.getString("apiStatus", null);
        // When nothing is stored, skippedMethods is left unchanged; a stored "pay,login" adds
        // "pay" and "login".
        if (apiStatus != null) {
            owner.skippedMethods.addAll(Arrays.asList(apiStatus.split(",")));
        }
    }
}
