/*
 * OrderCallback that PluginLoadCallback installs when no game handler is found. It checks for a
 * login and an order, computes the total price, and opens CyvifenGameActivity on the bundled
 * pay-center page with the order details.
 */
package app.defaults;

import app.core.CyvifenSdk;
import app.sdk.callback.OrderCallback;

import android.content.Intent;
import android.widget.Toast;

import com.cyvifen.sdk.defaultSdk.CyvifenGameActivity;
import com.cyvifen.sdk.open.LoginResult;
import com.cyvifen.sdk.open.CyvifenOrderInfo;

public class DefaultPaymentHandler implements OrderCallback {

    @Override
    public boolean isActionEnabled(String action) {
        return true;
    }

    @Override
    public void onOrder(CyvifenOrderInfo order) {
        DefaultSdk defaultSdk = DefaultSdk.getInstance();
        LoginResult loginResult = CyvifenSdk.getInstance().loginResult;
        // Only a non-null token is required here, so unlike CyvifenSdk.checkLogin an empty token
        // still passes.
        if (loginResult != null && loginResult.getToken() != null) {
            if (order == null) {
                Toast.makeText(defaultSdk.activity, "支付数据为空，请检查数据", Toast.LENGTH_SHORT).show();
            } else {
                // The order is kept on the DefaultSdk singleton, and the extras below read it from
                // there.
                defaultSdk.orderInfo = order;
                // Total is unit price times quantity: price "6.0" and buyNum "3" give 18.0, sent
                // as "18.0". A non-numeric price or buyNum throws NumberFormatException.
                float price = Float.parseFloat(order.getPrice()) * Integer.parseInt(defaultSdk.orderInfo.getBuyNum());
                Intent intent = new Intent(defaultSdk.activity, CyvifenGameActivity.class);
                intent.putExtra("url", "file:///android_asset/fdsdk/html/payCenter.html");
                intent.putExtra("price", "" + price);
                intent.putExtra("payParams", defaultSdk.orderInfo);
                intent.putExtra("subject", order.getProductDesc());
                intent.putExtra("account", order.getRoleName());
                // Request code 121 is shared with the login page that DefaultRoleHandler.onInit
                // opens.
                defaultSdk.activity.startActivityForResult(intent, 121);
            }
        } else {
            Toast.makeText(defaultSdk.activity, "还没登陆，请先登陆", Toast.LENGTH_SHORT).show();
        }
    }
}
