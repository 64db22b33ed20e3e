/*
 * Reports a purchase to the optional analytics reporter, then hands the order to the payment
 * provider.
 */
package com.cyvifen;

import com.cyvifen.sdk.open.CyvifenOrderInfo;

public class ReportAndPayTask implements Runnable {
    public final PayManager payManager;
    public final CyvifenOrderInfo orderInfo;

    public ReportAndPayTask(PayManager payManager, CyvifenOrderInfo orderInfo) {
        this.payManager = payManager;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 是否支持收费点击统计
        ValueReporter statsReporter = StatsHolder.getInstance().analytics;
        // Reporting happens only when a reporter exists and supports "buy". Price is parsed as
        // float yuan and count as int, and a parse error throws before pay is reached.
        if (statsReporter == null ? false : statsReporter.isSupportMethod("buy")) {
            float money = Float.valueOf(orderInfo.getPrice()); // 元
            int buyNum = Integer.valueOf(orderInfo.getBuyNum());
            ValueReporter analytics = StatsHolder.getInstance().analytics;
            if (analytics != null) {
                analytics.report(orderInfo.getProductName(), buyNum, money);
            }
        }
        // payProvider must be non-null here; both callers check it before posting this task.
        payManager.payProvider.pay(orderInfo);
    }
}
