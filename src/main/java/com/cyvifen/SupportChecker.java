/*
 * Lets a caller ask an implementation, by method name, whether that method is supported.
 */
package com.cyvifen;

public interface SupportChecker {
    boolean isSupportMethod(String methodName);
}
