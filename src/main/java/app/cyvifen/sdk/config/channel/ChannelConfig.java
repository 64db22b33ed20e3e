/*
 * The app layer's channel settings: current holds the config, and the static getters read it.
 */
package app.cyvifen.sdk.config.channel;

import app.core.SdkSettings;

import java.util.HashMap;

public class ChannelConfig {
    public static SdkSettings current = new SdkSettings(new HashMap<String, String>());

    public static String getChannel() {
        return current.getChannel();
    }

    public static int getInt(String key) {
        return current.getInt(key);
    }
}
