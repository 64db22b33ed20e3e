/*
 * Receives the result of the InitGame check; a failed request gives null.
 */
package app.listener;

import app.check.CheckResult;

public interface ChannelListener {
    void onResult(CheckResult checkResult);
}
