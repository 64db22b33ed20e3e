/* Stand-in for the STSS channel library's pay result. It is a billing service: never paid. */
package com.stss.sdk;

public class PayResult {
    public static final int CANCELLED = 2;
    public final int code;
    public final String cpOrderId;

    public PayResult(int code, String cpOrderId) {
        this.code = code;
        this.cpOrderId = cpOrderId;
    }
}
