/*
 * Carries only the paid product's name, set once by the constructor.
 */
package com.cyvifen.sdk.open;

/**
 * 支付结果
 */
public class PayResult {
    public String productName;

    public PayResult(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }
}
