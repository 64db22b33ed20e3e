/*
 * Lazily created shared state holding the current order and the order listener that PayNotifyTask
 * reports to; the order starts null.
 */
package app.sdk;

import app.sdk.callback.OrderCallback;

import com.cyvifen.sdk.open.CyvifenOrderInfo;

public class OrderState {
    public static OrderState instance;
    /**
     * 订单信息
     */
    public CyvifenOrderInfo orderInfo;
    /**
     * 订单回调
     */
    public OrderCallback orderListener;

    public OrderState(){
        orderInfo = null;
    }

    public static OrderState getInstance() {
        if (instance == null) {
            instance = new OrderState();
        }
        return instance;
    }

}
