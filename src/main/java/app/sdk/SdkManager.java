/*
 * Lazily created shared holder for the payment callback; PayNotifyTask reads payListener from it,
 * both for the "buy" action check and for onPay.
 */
package app.sdk;

import app.sdk.callback.PaymentCallback;

public class SdkManager {
    //******************************支付******************************//
    /**
     * 支付回调
     */
    public PaymentCallback payListener;

    public static SdkManager instance;

    public SdkManager() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }


}
