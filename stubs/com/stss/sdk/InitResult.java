/* Stand-in for the STSS channel library's init result. */
package com.stss.sdk;

public class InitResult {
    public final boolean success;

    public InitResult(boolean success) {
        this.success = success;
    }
}
