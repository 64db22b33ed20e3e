package app.check;

import com.cyvifen.CyvifenInitData;

/**
 * The InitGame answer as the app layer's PluginLoadCallback receives it.
 */
public class CheckResult extends CyvifenInitData {
}
