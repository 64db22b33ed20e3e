/*
 * Wraps a string-to-string parameter map with defaulted lookups. The constructor reads the
 * "cyvifen_logcat" entry and turns Logger output on only when it parses to 1.
 */
package app.core;

import app.cyvifen.sdk.core.Logger;

import java.util.HashMap;
import java.util.Map;

public class SdkSettings {

    public Map<String, String> params = new HashMap<>();

    public int logFlag = 0;

    public SdkSettings(Map<String, String> params) {
        this.params = params;
        Logger.enabled = getLogcat() == 1;
    }

    public int getInt(String key)  {
        // A missing key falls back to "0", so the result is 0. A present but non-numeric value
        // makes parseInt throw NumberFormatException.
        return Integer.parseInt(get(key, "0"));
    }

    public String getChannel() {
        return get("cyvifen_channel", "1");
    }

    public String get(String key, String def) {
        if (params.containsKey(key)) {
            return params.get(key);
        } else {
            return def;
        }
    }

    public int getLogcat() {
        return getInt("cyvifen_logcat");
    }
}
