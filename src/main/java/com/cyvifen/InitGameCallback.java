/*
 * Parses the InitGame reply into CyvifenInitData for a DataCallback: if there is no notice object,
 * notice stays null, while a notice missing type or content, or a body that is not JSON, becomes a
 * failure.
 */
package com.cyvifen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the unite/InitGame answer into CyvifenInitData.
 */
public class InitGameCallback implements HttpClient.Callback {
    public final DataCallback callback;

    /**
     * apiConfig is ignored.
     */
    public InitGameCallback(ApiConfig apiConfig, DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        CyvifenInitData initData = new CyvifenInitData();
        try {
            JSONObject notice = new JSONObject(data).optJSONObject("notice");
            if (notice != null) {
                initData.notice = new CyvifenInitData.InitNotice();
                initData.notice.type = notice.getString("type");
                initData.notice.content = notice.getString("content");
            }
        } catch (JSONException e) {
            callback.onFailed("返回数据异常->" + e.getMessage());
            // This return keeps a failed parse from also reporting success.
            return;
        }
        callback.onSuccess(initData);
    }

    @Override
    public void onFailed(String msg) {
        callback.onFailed(msg);
    }
}
