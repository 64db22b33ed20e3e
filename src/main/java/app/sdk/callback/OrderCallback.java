package app.sdk.callback;

import com.cyvifen.sdk.open.CyvifenOrderInfo;

public interface OrderCallback extends ActionCallback {
    /**
     * 订单创建成功
     *
     * @param orderInfo 订单信息
     */
    void onOrder(CyvifenOrderInfo orderInfo);
}
