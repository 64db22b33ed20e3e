/*
 * 订单信息 the game hands to orderAndPay. check() validates it before any server call, toMap() gives
 * its fields for the H5 page and the order request.
 */
package com.cyvifen.sdk.open;

import com.cyvifen.FormValidator;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Every field is a String, numbers included, which is why check() tests prices and counts against
 * text patterns.
 */
public class CyvifenOrderInfo extends FormValidator implements Serializable {
    /**
     * check() rejects it when null or empty.
     */
    public String cpOrderId;
    /**
     * check() does not test it; toMap() includes it only when it is set.
     */
    public String orderID;
    public String productId;
    public String productName;
    public String productDesc;
    /**
     * Held as text; check() tests it against a pattern of digits with an optional fractional part.
     */
    public String price;
    /**
     * Tested against a pattern whose first digit is 1 to 9, so "0" and "01" are rejected.
     */
    public String buyNum;
    public String coinNum;
    public String ratio;
    public String currencyName;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String vip;
    /**
     * check() passes it through formatTime, but only when every other rule passed and it is
     * non-empty.
     */
    public String addTime;
    public String callBack;
    public String payNotifyUrl;
    public String extension;
    /**
     * Text here, while ApiConfig reads the server's payWay as an int.
     */
    public String payWay;

    /**
     * toMap() reads the fields directly by reflection, not through these accessors.
     */
    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getCallBack() {
        return callBack;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    /**
     * Collects every failing rule into errorMsg, one message per line, instead of stopping at the
     * first; trim drops the last newline, so an order that passes leaves errorMsg empty.
     */
    @Override
    public boolean check() {
        StringBuilder msg = new StringBuilder();
        if (cpOrderId == null || cpOrderId.isEmpty()) msg.append("cpOrderId不能为空\n");
        if (productName == null || productName.isEmpty()) msg.append("productName不能为空\n");
        if (!isValidate(price, "\\d+(\\.\\d+)?")) msg.append("price必须是数字\n");
        if (!isValidate(buyNum, "[1-9]\\d*")) msg.append("buyNum必须是正整数\n");
        if (roleId == null || roleId.isEmpty()) msg.append("roleId不能为空\n");
        if (serverId == null || serverId.isEmpty()) msg.append("serverId不能为空\n");
        errorMsg = msg.toString().trim();
        // Runs only after validation has passed, so a rejected order keeps the caller's addTime
        // text.
        if (errorMsg.isEmpty() && addTime != null && !addTime.isEmpty()) {
            addTime = formatTime(addTime);
        }
        // The superclass gives the verdict, after errorMsg has been set above.
        return super.check();
    }

    public Map<String, String> toMap() {
        // Reads the runtime class, and getDeclaredFields lists only the fields that class declares
        // itself, so for a subclass instance these order fields would be left out.
        return fieldsToMap(this);
    }

    /**
     * Every non-null String field of the object, by field name.
     */
    public static Map<String, String> fieldsToMap(Object object) {
        Map<String, String> map = new HashMap<>();
        // Unset fields are skipped, so the map has only the keys that hold values; an order with
        // just cpOrderId "A1" and price "6" maps to {cpOrderId=A1, price=6}.
        for (Field field : object.getClass().getDeclaredFields()) {
            try {
                // The static test keeps constants out; only fields of type String count.
                if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers()) && field.get(object) != null) {
                    map.put(field.getName(), (String) field.get(object));
                }
            } catch (IllegalAccessException e) {
                // Public fields do not throw here, but a non-public field would be logged and
                // skipped.
                e.printStackTrace();
            }
        }
        return map;
    }

    @Override
    public String toString() {
        // The class name followed by the map, with its keys in HashMap order.
        return "CyvifenOrderInfo" + toMap();
    }
}
