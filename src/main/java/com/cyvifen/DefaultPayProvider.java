/*
 * Fallback payment provider that opens the bundled HTML pay page in CyvifenGameActivity, but only
 * for a logged-in user with a non-null order.
 */
package com.cyvifen;

import android.content.Intent;

import com.cyvifen.sdk.defaultSdk.CyvifenGameActivity;
import com.cyvifen.sdk.open.LoginResult;
import com.cyvifen.sdk.open.CyvifenOrderInfo;
import com.cyvifen.sdk.open.CyvifenSDK;

public class DefaultPayProvider implements PayProcessor {
    @Override
    public boolean isSupportMethod(String methodName) {
        // Reports support for every method name, so ReportAndPayTask's "buy" check passes when
        // this provider acts as the reporter.
        return true;
    }

    @Override
    public void pay(CyvifenOrderInfo payOrder) {
        DefaultSdkManager manager = DefaultSdkManager.getInstance();
        LoginResult loginResult = CyvifenSDK.getInstance().getLoginResult();
        if (loginResult != null && loginResult.getToken() != null) {
            if (payOrder == null) {
                SdkUtils.showToast("支付数据为空，请检查数据");
            } else {
                // The order is stored on the shared manager so the result handling of request code
                // 121 can reach it.
                manager.payOrder = payOrder;
                // Total equals unit price times count. For example, "6.0" and "3" give 18.0, which
                // is sent as "18.0". Non-numeric values throw.
                float totalPrice = Float.parseFloat(payOrder.getPrice()) * Integer.parseInt(manager.payOrder.getBuyNum());
                Intent intent = new Intent(manager.activity, CyvifenGameActivity.class);
                intent.putExtra("url", "file:///android_asset/fdsdk/html/payCenter.html");
                intent.putExtra("price", "" + totalPrice);
                intent.putExtra("payParams", manager.payOrder);
                intent.putExtra("subject", payOrder.getProductDesc());
                intent.putExtra("account", payOrder.getRoleName());
                // Request code 121 is also used by the login page, so whatever handles the result
                // must tell the two apart by other means.
                manager.activity.startActivityForResult(intent, 121);
            }
        } else {
            SdkUtils.showToast("还没登陆，请先登陆");
        }
    }
}
