/*
 * Marker interface with no members of its own, extending SupportChecker.
 */
package com.cyvifen;

public interface LegacyApi extends SupportChecker {
}
