/*
 * Runnable that validates an order and then either reports it straight to the order listener or
 * submits it to the server first. In pay mode 1 the order goes directly to a PayNotifyTask.
 * Otherwise OrderClient submits the order held by the OrderState passed in and copies the server
 * reply into it. It then either opens a payment web page or schedules the notification.
 * Notifications are only scheduled when OrderState's shared orderListener is set.
 */
package app.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.core.CyvifenSdk;
import app.cyvifen.sdk.config.channel.ChannelConfig;
import app.check.FieldInfo;
import app.cyvifen.sdk.core.ApiChecker;
import app.cyvifen.sdk.core.SdkUtils;
import app.net.OrderClient;
import app.listener.PayListener;

import com.cyvifen.sdk.defaultSdk.CyvifenGameActivity;
import com.cyvifen.sdk.open.CyvifenOrderInfo;

/**
 * 订单创建并支付任务
 */
public class PayTask implements Runnable {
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
    public PayTask(OrderState manager, CyvifenOrderInfo orderInfo) {
        this.manager = manager;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // The call is recorded before validation, so it is counted even when check() rejects the
        // order and nothing else happens.
        ApiChecker.getInstance().recordCall("orderAndPay");
        if (orderInfo.check()) {
            // getChannel() must hold an integer string, or this throws NumberFormatException out
            // of run. Mode "1" skips server order creation entirely.
            if (Integer.parseInt(ChannelConfig.getChannel())==1){
                OrderState orderState = OrderState.getInstance();
                if (orderState.orderListener != null) {
                    // The notification is queued through CyvifenSdk.postToMain rather than run inline;
                    // PayNotifyTask dereferences orderListener, hence the null check first.
                    CyvifenSdk.getInstance().postToMain(new PayNotifyTask(orderState, orderInfo));
                }
            }else {
                // The order is handed to the OrderState, and the reply is written into it there.
                manager.orderInfo = orderInfo;
                OrderClient.getInstance()
                        .submitOrder(manager.orderInfo, new PayListener() {
                            @Override
                            public void onPayOrder(FieldInfo order) {
                                // Copies the reply into the order; the pay way is passed as text.
                                manager.orderInfo.setOrderID(order.orderId);
                                manager.orderInfo.setPrice(order.price);
                                manager.orderInfo.setBuyNum(order.buyNum);
                                manager.orderInfo.setPayWay(order.payWay + "");
                                manager.orderInfo.setExtension(order.extension);
                                manager.orderInfo.setCallBack(order.callBack);
                                // A non-empty urlWebChannel is treated as a payment page URL, and the
                                // whole order is attached as the payParams extra.
                                if (!TextUtils.isEmpty(order.urlWebChannel)) {
                                    Activity activity = CyvifenSdk.getInstance().activity;
                                    Intent intent = new Intent(activity, CyvifenGameActivity.class);
                                    intent.putExtra("url", order.urlWebChannel);
                                    intent.putExtra("payParams", manager.orderInfo);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                } else {
                                    // With no URL the order is treated as placed at once, and the
                                    // listener is notified the same way as in mode 1.
                                    OrderState orderState = OrderState.getInstance();
                                    if (orderState.orderListener != null) {
                                        CyvifenSdk.getInstance().postToMain(new PayNotifyTask(orderState, manager.orderInfo));
                                    }
                                }
                            }

                            @Override
                            public void onPayError(String err) {
                                SdkUtils.showToast(err);
                            }
                        });
            }
        }
    }
}
