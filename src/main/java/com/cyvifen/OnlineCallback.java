/*
 * Only logs how the online report went, at debug level on success and error level on failure,
 * under the Online tag.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenLog;

/**
 * Logs the answer of the unite/Online report.
 */
public class OnlineCallback implements HttpClient.Callback {
    public OnlineCallback(ApiConfig apiConfig) {
    }

    @Override
    public void onSuccess(String data) {
        CyvifenLog.dLog("Online", "上报在线成功->" + data);
    }

    @Override
    public void onFailed(String msg) {
        CyvifenLog.eLog("Online", "上报在线失败->" + msg);
    }
}
