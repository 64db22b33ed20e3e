/*
 * Callback pair for an order submission: success delivers the server reply as a FieldInfo, failure
 * delivers a message string.
 */
package app.listener;

import app.check.FieldInfo;

public interface PayListener {
    /**
     * 发起支付成功
     */
    void onPayOrder(FieldInfo order);
    void onPayError(String err);
}
