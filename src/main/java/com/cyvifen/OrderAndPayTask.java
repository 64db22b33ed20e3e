/*
 * Checks an order, then either sends it straight to the payment provider for channel 1 or asks the
 * server to create it first. After creation, the server's order fields are copied into the same
 * CyvifenOrderInfo, which then either opens the H5 payment page or goes to a ReportAndPayTask
 * posted to the main thread. When PayManager has no payProvider, the order is not paid and no
 * message is shown.
 */
package com.cyvifen;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvifen.sdk.defaultSdk.CyvifenGameActivity;
import com.cyvifen.sdk.open.CyvifenLog;
import com.cyvifen.sdk.open.CyvifenOrderInfo;
import com.cyvifen.sdk.open.CyvifenSDK;

/**
 * 下订单并支付
 */
public class OrderAndPayTask implements Runnable {
    public final CyvifenOrderInfo orderInfo;

    /**
     * The payManager argument is not stored; run fetches the PayManager singleton instead.
     */
    public OrderAndPayTask(PayManager payManager, CyvifenOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // The call is reported before the parameter check, so invalid orders are counted too.
        EventReporter.getInstance().report("orderAndPay");

        //1、检查参数
        if (!orderInfo.check()) {
            return;
        }

        // A non-numeric channel string makes parseInt throw NumberFormatException. Channel 1 skips
        // server-side order creation entirely.
        if (Integer.parseInt(ChannelConfig.params.getCurrChannel()) == 1) {
            CyvifenLog.eLog("聚合渠道，弹出聚合支付");
            PayManager payManager = PayManager.getInstance();
            if (payManager.payProvider != null) {
                CyvifenSDK.getInstance().runOnMainThread(new ReportAndPayTask(payManager, orderInfo));
            }
            return;
        }

        //2、创建订单
        ApiConfig.getInstance().createOrder(orderInfo, new DataReadyCallback() {
            @Override
            public void onDataReady(OrderResult orderResult) {
                orderInfo.setOrderID(orderResult.orderId);
                orderInfo.setPrice(orderResult.price);
                orderInfo.setBuyNum(orderResult.buyNum);
                // The server's int payment way is stored as its decimal string.
                orderInfo.setPayWay(orderResult.payWay + "");
                orderInfo.setExtension(orderResult.extension);
                orderInfo.setCallBack(orderResult.callBack);

                // H5渠道，启动Activity加载HTML网址，进入H5支付流程
                if (!TextUtils.isEmpty(orderResult.urlWebChannel)) {
                    Activity gameActivity = CyvifenSDK.getInstance().getContext();
                    Intent intent = new Intent(gameActivity, CyvifenGameActivity.class);
                    intent.putExtra("url", orderResult.urlWebChannel);
                    intent.putExtra("payParams", orderInfo);
                    // NEW_TASK is added to the launch flags.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    gameActivity.startActivity(intent);
                    return;
                }

                // 3、上报支付数据并支付
                PayManager payManager = PayManager.getInstance();
                if (payManager.payProvider != null) {
                    CyvifenSDK.getInstance().runOnMainThread(new ReportAndPayTask(payManager, orderInfo));
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // A failed order creation only shows the server's error as a toast.
                SdkUtils.showToast(errorMsg);
            }
        });
    }
}
