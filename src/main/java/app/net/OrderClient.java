/*
 * The app layer's order client: the SDK server's address and order creation, handed on to
 * com.cyvifen.ApiConfig, with the answer given as a FieldInfo.
 */
package app.net;

import app.check.FieldInfo;
import app.listener.PayListener;

import com.cyvifen.ApiConfig;
import com.cyvifen.DataReadyCallback;
import com.cyvifen.OrderResult;
import com.cyvifen.sdk.open.CyvifenOrderInfo;

public class OrderClient {
    /**
     * getInstance creates the instance lazily with no locking.
     */
    public static OrderClient instance;
    /**
     * Copied from ApiConfig when this client is built; submitOrder writes it back into ApiConfig
     * before each order, so this value decides which server gets the order.
     */
    public String baseUrl = ApiConfig.getInstance().baseUrl;

    public static OrderClient getInstance() {
        if (instance == null) {
            instance = new OrderClient();
        }
        return instance;
    }

    /**
     * Result mapping: on success the OrderResult is copied field by field into a FieldInfo and
     * passed to listener.onPayOrder, and any failure text goes unchanged to onPayError.
     */
    public void submitOrder(CyvifenOrderInfo orderInfo, final PayListener listener) {
        ApiConfig.getInstance().baseUrl = baseUrl;
        ApiConfig.getInstance().createOrder(orderInfo, new DataReadyCallback() {
            @Override
            public void onDataReady(OrderResult result) {
                FieldInfo info = new FieldInfo();
                info.orderId = result.orderId;
                info.price = result.price;
                info.buyNum = result.buyNum;
                info.payWay = result.payWay;
                info.extension = result.extension;
                info.callBack = result.callBack;
                info.urlWebChannel = result.urlWebChannel;
                listener.onPayOrder(info);
            }

            @Override
            public void onFailed(String errorMessage) {
                listener.onPayError(errorMessage);
            }
        });
    }
}
