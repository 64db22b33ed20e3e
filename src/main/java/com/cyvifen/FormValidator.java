/*
 * Holds field-check helpers. check reports any collected errorMsg through a log line and a toast,
 * formatTime normalises timestamps to seconds, and isValidate matches whole text against a regex.
 */
package com.cyvifen;

import android.text.TextUtils;

import com.cyvifen.sdk.open.CyvifenLog;

import java.util.regex.Pattern;

public class FormValidator {
    /**
     * An empty string means all checks passed; any other text makes check fail and is shown to the
     * user.
     */
    public String errorMsg = "";

    /**
     * 验证当前校验结果
     *
     * @return true 证明通过，否则划不通过
     */
    public boolean check() {
        if (!errorMsg.isEmpty()) {
            CyvifenLog.dLog("字段检查", errorMsg);
            SdkUtils.showToast(errorMsg + "\n请按文档接入！");
            return false;
        }
        return true;
    }

    /**
     * 将时间戳格式化为 十位
     *
     * @return 十位（秒级）的时间戳
     */
    public String formatTime(String time) {
        String result;
        // Only the length is tested. Any other length is divided by 1000, so "1234567890123"
        // becomes "1234567890", and non-numeric text throws NumberFormatException.
        if (time.length() == 10) { // 10位数的还是保留
            result = time;
        } else {
            result = String.valueOf(Long.parseLong(time) / 1000);
        }
        return result;
    }

    public boolean isValidate(String text, String regexString) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(regexString)) {
            return false;
        }
        // matches() needs the whole text to fit the pattern, not just a part of it.
        return Pattern.compile(regexString).matcher(text).matches();
    }
}
