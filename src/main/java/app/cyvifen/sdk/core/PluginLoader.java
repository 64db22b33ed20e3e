/*
 * Turns a plugin type number into a plugin instance. The type is looked up in pluginNames, the
 * class is loaded by name and constructed through reflection with CyvifenSdk's current activity.
 * Each failure is logged and returns null instead of throwing, and a missing class or failed
 * construction also shows a toast on that activity.
 */
package app.cyvifen.sdk.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.Toast;

import app.core.CyvifenSdk;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class PluginLoader {
    public static PluginLoader instance;
    /**
     * Maps a plugin type to a fully qualified class name; loadPlugin returns null for any type
     * with no entry.
     */
    public final Map<Integer,String> pluginNames = new HashMap<>();

    public static PluginLoader getInstance() {
        if(instance == null){
            instance = new PluginLoader();
        }
        return instance;
    }

    public Object loadPlugin(int type) {
        Class<?> pluginClass;
        try {
            if(!pluginNames.containsKey(type)){
                if(type != 1 && type != 2){
                    Logger.warn("CyvifenSdk", "The config of the " + "CyvifenSdk is not support plugin type:" + type);
                } else {
                    Logger.warn("CyvifenSdk", "The config of the " + "CyvifenSdk is not support plugin type:" + type);
                }
                return null;
            }
            String pluginName = null;
            if(pluginNames.containsKey(type)){
                pluginName = pluginNames.get(type);
            }
            Logger.debugTagged("CyvifenSdk", String.format("type is %d ,pluginName is %s", type, pluginName));
            pluginClass = Class.forName(pluginName);
        } catch (ClassNotFoundException e) {
            Toast.makeText(CyvifenSdk.getInstance().activity, "插件不存在:" + e.getMessage(), Toast.LENGTH_SHORT).show();
            Logger.debugTagged("Error:", "插件不存在:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
        try {
            // The plugin class must declare a constructor that takes exactly one Activity.
            // Reflective construction wraps errors thrown by that constructor in
            // InvocationTargetException, so the cause is reported when present.
            return pluginClass.getDeclaredConstructor(new Class[]{Activity.class}).newInstance(CyvifenSdk.getInstance().activity);
        } catch (Exception e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            Logger.debugTagged("Error:", "加载插件失败:" + cause.toString());
            Toast.makeText(CyvifenSdk.getInstance().activity, "加载插件失败:" + cause.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return null;
        }
    }
}
