/*
 * Runnable that appends one API name to the comma-separated "apiStatus" list in the "AllApiStatus"
 * preferences, unless the stored list already holds that name.
 */
package app.cyvifen.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;

/**
 * 添加api状态任务
 */
public class ApiStatusAdder implements Runnable {
    /**
     * 上层
     */
    public final ApiChecker owner;
    /**
     * 接口名
     */
    public final String api;

    /**
     * 构造方法
     *
     * @param owner 上层
     * @param api   接口名
     */
    public ApiStatusAdder(ApiChecker owner, String api) {
        this.owner = owner;
        this.api = api;
    }

    @Override
    public void run() {
        final SharedPreferences sp = owner.context.getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE);
        String apiStatus = sp.getString("apiStatus", null);
        if (!TextUtils.isEmpty(apiStatus)){
            // Compares whole names, so "pay" is not found inside a stored "payResult".
            if (Arrays.asList(apiStatus.split(",")).contains(api)){
                return;
            }
        }
        // Joins with a comma unless one is already trailing: "login" or "login," with api "pay"
        // both become "login,pay". With nothing stored, the list becomes just "pay".
        if (!TextUtils.isEmpty(apiStatus)) {
            if (apiStatus.endsWith(",")) {
                apiStatus = apiStatus + api;
            } else {
                apiStatus = apiStatus + "," + api;
            }
        } else {
            apiStatus = api;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("apiStatus", apiStatus);
        // commit() saves synchronously on the running thread.
        editor.commit();
    }
}
