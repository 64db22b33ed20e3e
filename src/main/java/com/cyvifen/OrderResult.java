/*
 * Holds the order data returned by createOrder. OrderAndPayTask copies it field by field into the
 * CyvifenOrderInfo, and a non-empty urlWebChannel switches payment to the H5 page.
 */
package com.cyvifen;

public class OrderResult {
    public String orderId;   // sdk服务器存储的订单号
    public String extension; // 透传参数
    public String callBack;  // CP方订单回调地址
    public String price;     // 金额
    public String buyNum;    // 购买数量
    public int payWay;       // 支付方式
    public String urlWebChannel; // h5渠道支付网址

    public OrderResult() {
        // Only extension gets a default of ""; the other strings start as null and print as "null"
        // in toString.
        extension = "";
    }

    @Override
    public String toString() {
        return "CyvifenOrderResult{" +
                "order='" + orderId + '\'' +
                ", extension='" + extension + '\'' +
                ", callBack='" + callBack + '\'' +
                ", product_price='" + price + '\'' +
                ", product_count='" + buyNum + '\'' +
                ", payWay=" + payWay +
                ", url_web_channel='" + urlWebChannel + '\'' +
                '}';
    }
}
