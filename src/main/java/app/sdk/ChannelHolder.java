/*
 * Holds one static, initially null reference of its own type, made by PluginLoadCallback.
 */
package app.sdk;

public class ChannelHolder {
    public static ChannelHolder instance;
}
