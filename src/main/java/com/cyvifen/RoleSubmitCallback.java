/*
 * Adapts an HttpClient callback for role submission: it logs each outcome under the RequestManager
 * tag, then passes it to a StringCallback, with failure messages carrying the same prefix as the
 * log.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenLog;

public class RoleSubmitCallback implements HttpClient.Callback{
    public final StringCallback callback;

    public RoleSubmitCallback(ApiConfig apiConfig, StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(String msg) {
        CyvifenLog.eLog("RequestManager","保存角色信息失败->"+msg);
        callback.onFailed("保存角色信息失败->"+msg);
    }

    @Override
    public void onSuccess(String data) {
        CyvifenLog.dLog("RequestManager","提交角色成功->"+data);
        callback.onSuccess(data);

    }
}
