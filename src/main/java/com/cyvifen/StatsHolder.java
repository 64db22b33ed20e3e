/*
 * Lazily creates one shared holder whose analytics reporter ReportAndPayTask reads before paying.
 */
package com.cyvifen;

public class StatsHolder {
    public static StatsHolder instance;
    public ValueReporter analytics;

    public static StatsHolder getInstance() {
        if (instance == null) {
            instance = new StatsHolder();
        }
        return instance;
    }
}
