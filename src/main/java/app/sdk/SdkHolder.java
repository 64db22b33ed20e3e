/*
 * Holds one static, initially null reference of its own type for callers to set.
 */
package app.sdk;

public class SdkHolder {
    public static SdkHolder current;
}
