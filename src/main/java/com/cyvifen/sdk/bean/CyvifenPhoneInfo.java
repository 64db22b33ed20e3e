package com.cyvifen.sdk.bean;

/**
 * Device id kept in phone_info.json; a holds the imei.
 */
public class CyvifenPhoneInfo {
    public String a;
}
