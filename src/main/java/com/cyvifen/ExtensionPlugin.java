package com.cyvifen;

/**
 * Plug-in of type 6: extra channel functions.
 */
public interface ExtensionPlugin extends SupportChecker {
}
