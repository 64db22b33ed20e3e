/* Stand-in for the STSS channel library's order; keeps each field by name. */
package com.stss.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class STSSPayParams {
    public final Map<String, String> values = new LinkedHashMap<>();

    public void setCpOrderId(String v) {
        values.put("cpOrderId", v);
    }

    public void setProductId(String v) {
        values.put("productId", v);
    }

    public void setProductName(String v) {
        values.put("productName", v);
    }

    public void setProductDesc(String v) {
        values.put("productDesc", v);
    }

    public void setPrice(String v) {
        values.put("price", v);
    }

    public void setBuyNum(String v) {
        values.put("buyNum", v);
    }

    public void setCurrencyName(String v) {
        values.put("currencyName", v);
    }

    public void setRatio(String v) {
        values.put("ratio", v);
    }

    public void setServerId(String v) {
        values.put("serverId", v);
    }

    public void setServerName(String v) {
        values.put("serverName", v);
    }

    public void setRoleId(String v) {
        values.put("roleId", v);
    }

    public void setRoleLevel(String v) {
        values.put("roleLevel", v);
    }

    public void setRoleName(String v) {
        values.put("roleName", v);
    }

    public void setVip(String v) {
        values.put("vip", v);
    }

    public void setCoinNum(String v) {
        values.put("coinNum", v);
    }

    public void setCallBack(String v) {
        values.put("callBack", v);
    }

    public void setAddTime(String v) {
        values.put("addTime", v);
    }

    public void setPayNotifyUrl(String v) {
        values.put("payNotifyUrl", v);
    }

    public void setExtension(String v) {
        values.put("extension", v);
    }

    public String get(String key) {
        return values.get(key);
    }
}
