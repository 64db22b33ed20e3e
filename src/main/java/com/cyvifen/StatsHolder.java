/*
 * Lazily creates one shared holder whose analytics reporter ReportAndPayTask reads before paying.
 */
package com.cyvifen;

public class StatsHolder {
    public static StatsHolder instance;
    public ValueReporter analytics;

    /**
     * Takes the purchase reporter from the pay plug-in that init loaded, if there is one.
     */
    public void init() {
        analytics = PayManager.getInstance().plugin;
    }

    public static StatsHolder getInstance() {
        if (instance == null) {
            instance = new StatsHolder();
        }
        return instance;
    }
}
