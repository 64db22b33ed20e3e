/*
 * Holds an error message and helpers for checking fields. It offers whole-string regex matching,
 * reports a non-empty error as a toast on the main thread, and turns timestamps into seconds.
 */
package app.check;

import app.core.CyvifenSdk;
import app.cyvifen.sdk.core.Logger;

import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Pattern;

public class FieldValidator {

    public String errorMsg = "";

    public boolean isValidate(String field, String regex) {
        // An empty field or pattern fails. Otherwise matches() must cover the whole string: "123"
        // with "\\d+" passes, "12a" fails. An invalid pattern throws PatternSyntaxException.
        if (TextUtils.isEmpty(field) || TextUtils.isEmpty(regex)) {
            return false;
        }
        return Pattern.compile(regex).matcher(field).matches();
    }

    public boolean check() {
        if (!errorMsg.isEmpty()) {
            // The toast is posted to the main thread, so check can be called from any thread. The
            // Runnable reads errorMsg when it runs, not when it is posted.
            CyvifenSdk.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    Logger.debugTagged("字段检查", errorMsg);
                    Toast.makeText(CyvifenSdk.getInstance().activity, errorMsg + "\n请按文档接入！", Toast.LENGTH_SHORT).show();
                }
            });
            return false;
        }
        return true;
    }

    public String formatTime(String timestamp) {
        // 10 digits are already seconds, otherwise milliseconds are converted
        if (timestamp.length() == 10) return timestamp;
        // Example: "1234567890123" becomes "1234567890". Any length other than 10 is divided, so
        // "123" gives "0". Non-numeric input throws NumberFormatException.
        long time = Long.parseLong(timestamp);
        time = time / 1000;
        return String.valueOf(time);
    }

}
