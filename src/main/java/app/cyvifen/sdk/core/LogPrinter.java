/*
 * Prints Logger's lines: the first element is the tag, the rest the message.
 */
package app.cyvifen.sdk.core;

import android.util.Log;

public class LogPrinter {
    public enum Mode {
        DEFAULT
    }

    public static void print(int level, Mode mode, Object[] params) {
        StringBuilder msg = new StringBuilder();
        for (int i = 1; i < params.length; i++) {
            msg.append(params[i]);
        }
        Log.println(level, params.length > 1 ? String.valueOf(params[0]) : "CyvifenSdk", params.length > 1 ? msg.toString() : String.valueOf(params[0]));
    }
}
