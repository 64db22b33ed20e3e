/*
 * Runnable that tells the game about a placed order. When the payment callback enables the "buy"
 * action, it first reports product, count and price via onPay. It then always hands the order to
 * OrderState's orderListener.
 */
package app.sdk;

import app.sdk.callback.ActionCallback;
import app.sdk.callback.PaymentCallback;

import com.cyvifen.sdk.open.CyvifenOrderInfo;

/**
 * 订单通知任务
 */
public class PayNotifyTask implements Runnable {
    /**
     * 订单控制器
     */
    public final OrderState manager;
    /**
     * 订单信息
     */
    public final CyvifenOrderInfo orderInfo;

    /**
     * @param manager   订单控制器
     * @param orderInfo 订单信息
     */
    public PayNotifyTask(OrderState manager, CyvifenOrderInfo orderInfo) {
        this.manager = manager;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        ActionCallback callback = SdkManager.getInstance().payListener;
        if(callback != null && callback.isActionEnabled("buy")) {
            // Price and count are parsed from strings set earlier: price "6.5" and buy num "2"
            // become onPay(name, 2, 6.5). Non-numeric text throws NumberFormatException before the
            // listener is reached.
            float price = Float.valueOf(orderInfo.getPrice());
            int num = Integer.valueOf(orderInfo.getBuyNum());
            PaymentCallback paymentCallback = SdkManager.getInstance().payListener;
            if (paymentCallback != null) {
                paymentCallback.onPay(orderInfo.getProductName(), num, price);
            }
        }
        // orderListener must be non-null here; both scheduling sites in PayTask check this before
        // queuing the task.
        manager.orderListener.onOrder(orderInfo);
    }
}
