/*
 * The SDK server's address and its order and role calls. DomainCallback replaces baseUrl with the
 * domain the domain request answers.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenOrderInfo;
import com.cyvifen.sdk.open.CyvifenRoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class ApiConfig {
    /**
     * getInstance creates it lazily with no locking.
     */
    public static ApiConfig instance;
    /**
     * Paths below are appended directly, as in baseUrl + "unite/Role", so this root has to end
     * with a slash.
     */
    public String baseUrl = "https://api.default-domain.example/";

    public static ApiConfig getInstance() {
        if (instance == null) {
            instance = new ApiConfig();
        }
        return instance;
    }

    /**
     * 创建订单: posts the order to unite/CreateOrder and hands the server's order back.
     */
    public void createOrder(CyvifenOrderInfo orderInfo, final DataReadyCallback callback) {
        // Common params go in first so that putAll lets an order field with the same key override
        // them.
        HashMap<String, String> params = CommonParams.buildParams();
        params.putAll(orderInfo.toMap());
        // The trailing true is handed to HttpTask as its decrypt flag.
        HttpClient.getInstance().post(baseUrl + "unite/CreateOrder", SdkUtils.buildRequestParams(params), new HttpClient.Callback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    OrderResult result = new OrderResult();
                    // order, product_price and product_count are required, and a missing one
                    // throws and fails the order; the opt fields fall back to empty text, null for
                    // callBack and 0 for payWay.
                    result.orderId = json.getString("order");
                    result.extension = json.optString("extension", "");
                    result.callBack = json.optString("callBack", null);
                    result.price = json.getString("product_price");
                    result.buyNum = json.getString("product_count");
                    result.payWay = json.optInt("payWay");
                    result.urlWebChannel = json.optString("url_web_channel", "");
                    callback.onDataReady(result);
                } catch (JSONException e) {
                    // Parse errors reach the caller's onFailed with the JSON message after a fixed
                    // prefix, the same path as network failures.
                    callback.onFailed("返回数据异常->" + e.getMessage());
                }
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        }, true);
    }

    /**
     * 保存角色信息 on the server through unite/Role.
     */
    public void submitRoleInfo(CyvifenRoleInfo roleInfo, StringCallback callback) {
        // Built the same way as an order: common params first, then the role's fields on top.
        HashMap<String, String> params = CommonParams.buildParams();
        params.putAll(roleInfo.toMap());
        // RoleSubmitCallback receives this instance and the caller's callback and handles the
        // server's answer.
        HttpClient.getInstance().post(baseUrl + "unite/Role", SdkUtils.buildRequestParams(params), new RoleSubmitCallback(this, callback), true);
    }
}
