/*
 * Reporting contract taking a product name, a count and a price, plus SupportChecker.
 */
package com.cyvifen;

public interface ValueReporter extends SupportChecker {
    void report(String productName, int count, double price);
}
