/*
 * The channel config read from cyvifen_config.properties, with defaulted getters.
 */
package com.cyvifen.sdk.open;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a string map of settings; each typed getter goes through get, so every read is trimmed and
 * falls back to a default when the key is absent.
 */
public class CyvifenParams {
    public final Map<String, String> params;

    public CyvifenParams(Map<String, String> params) {
        // A null map becomes an empty one so get never fails; a non-null map is kept by reference,
        // so the caller's later changes to it show through.
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public String get(String key, String def) {
        String value = params.get(key);
        return value == null ? def : value.trim();
    }

    public int getInt(String key) {
        // An absent key parses "0" and gives 0; a present blank or non-numeric value throws
        // NumberFormatException, e.g. " 12 " trims to 12 but "abc" throws.
        return Integer.parseInt(get(key, "0"));
    }

    public int getInitOaid() {
        return getInt("cyvifen_init_oaid");
    }

    public int getGame_id() {
        return getInt("cyvifen_game_id");
    }

    public String getCurrChannel() {
        return get("cyvifen_channel", "1");
    }

    /**
     * The ad channel of the package's meta-data wins over the config file.
     */
    public int getADChannel(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.containsKey("cyvifen_ad_channel")) {
                return metaData.getInt("cyvifen_ad_channel");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the meta-data lacks the key or the package lookup fails.
        return getInt("cyvifen_ad_channel");
    }

    public String getSDKVersionCode() {
        return get("cyvifen_sdk_version_code", "");
    }

    public String getSDKVersionName() {
        return get("cyvifen_sdk_version_name", "");
    }

    public String getPacketVersion() {
        return get("cyvifen_packet_version", "");
    }

    public int getSubId() {
        return getInt("cyvifen_sub_id");
    }
}
