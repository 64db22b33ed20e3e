/*
 * Plain data holder for the server's answer to an order: order id, callback, extension (empty by
 * default), buy count, price, pay page URL and pay way.
 */
package app.check;

public class FieldInfo {
    public String orderId;
    public String callBack;
    public String extension = "";
    public String buyNum;
    public String price;
    public String urlWebChannel;
    public int payWay;
}
