/*
 * Runnable that appends one API name to the comma-separated "apiStatus" list in the "AllApiStatus"
 * preferences, unless the stored text already contains it.
 */
package app.cyvifen.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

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
            // This is a substring test on the whole stored string, not a per-name comparison.
            if (apiStatus.contains(api)){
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
