package app.sdk.callback;

/**
 * 计费动作响应
 */
public interface PaymentCallback extends ActionCallback {
    /**
     * 计费响应
     *
     * @param product 商品名称
     * @param num     数量
     * @param price   商品价格
     */
    void onPay(String product, int num, double price);
}
