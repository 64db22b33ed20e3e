/*
 * Maps integer channel types to class names and instantiates the named class by reflection,
 * passing the SDK context to a constructor that takes exactly one Activity. getInstance lazily
 * creates one shared loader. pluginClassNames must be filled before createPlugin is called, since
 * an unmapped type only logs a warning and yields null. When the class cannot be found or its
 * constructor fails, the error is logged and sent through SdkUtils.report, and null is returned
 * instead of an exception.
 */
package com.cyvifen;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.cyvifen.sdk.open.CyvifenLog;
import com.cyvifen.sdk.open.CyvifenSDK;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class PluginLoader {
    public static PluginLoader instance;
    /**
     * Keyed by channel type; the values are fully qualified class names passed to Class.forName.
     */
    public final Map<Integer, String> pluginClassNames = new HashMap<>();

    public static PluginLoader getInstance() {
        if (instance == null) {
            instance = new PluginLoader();
        }
        return instance;
    }

    public Object createPlugin(int type) {
        Object plugin = null;
        try {
            Class clazz;
            if (pluginClassNames.containsKey(type)) {
                String pluginName = null;
                if (pluginClassNames.containsKey(type)) {
                    pluginName = pluginClassNames.get(type);
                }
                CyvifenLog.dLog("CyvifenSdk", String.format("type is %d ,pluginName is %s", type, pluginName));
                clazz = Class.forName(pluginName);
            } else {
                if (type == 1 || type == 2) {
                    CyvifenLog.wLog("CyvifenSdk", "The config of the CyvifenSdk is not support plugin type:" + type);
                } else {
                    CyvifenLog.wLog("CyvifenSdk", "The config of the CyvifenSdk is not support plugin type:" + type);
                }
                return null;
            }
            try {
                // getDeclaredConstructor matches parameter types exactly, so a constructor that
                // takes an Activity subclass or extra arguments is not found.
                Constructor con = clazz.getDeclaredConstructor(Activity.class);
                plugin = con.newInstance(CyvifenSDK.getInstance().getContext());
            }catch (Exception e){
                CyvifenLog.dLog("Error:","加载插件失败:" + String.valueOf(e.getCause()));
                SdkUtils.report("加载插件失败:" + String.valueOf(e.getCause()));
                e.printStackTrace();
            }

        } catch (ClassNotFoundException e) {
            CyvifenLog.dLog("Error:","插件不存在:" + e.getMessage());
            SdkUtils.report("插件不存在:" + e.getMessage());
            e.printStackTrace();
        }
        return plugin;
    }


}
