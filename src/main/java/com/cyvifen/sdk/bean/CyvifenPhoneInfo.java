package com.cyvifen.sdk.bean;

/**
 * Device id (imei) kept in phone_info.json.
 */
public class CyvifenPhoneInfo {
    public String imei;
}
