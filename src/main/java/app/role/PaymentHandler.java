/*
 * Abstract OrderCallback base that enables every action. onOrder throws a NullPointerException, so
 * subclasses must override it to handle orders.
 */
package app.role;

import app.sdk.callback.OrderCallback;

import com.cyvifen.sdk.open.CyvifenOrderInfo;

public abstract class PaymentHandler implements OrderCallback {

    @Override
    public boolean isActionEnabled(String action) {
        return true;
    }

    @Override
    public void onOrder(CyvifenOrderInfo order) {
        throw null;
    }
}
