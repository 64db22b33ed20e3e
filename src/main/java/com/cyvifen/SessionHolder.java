/*
 * Holds one static, publicly writable instance field and nothing else.
 */
package com.cyvifen;

public class SessionHolder {
    public static SessionHolder instance;
}
