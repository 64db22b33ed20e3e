package com.cyvifen;

public interface ValueReporter extends SupportChecker {
    void report(String className, int methodIndex, double value);
}
