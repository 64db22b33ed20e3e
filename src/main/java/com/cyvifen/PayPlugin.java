package com.cyvifen;

/**
 * Plug-in of type 5: reports purchases.
 */
public interface PayPlugin extends ValueReporter {
}
