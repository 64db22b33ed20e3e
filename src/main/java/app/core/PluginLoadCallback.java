/*
 * Handles the channel check result. It initialises SdkController, resolves the order handler
 * (game-supplied, or DefaultPaymentHandler otherwise) and pulls plugins 5 and 6 from PluginLoader.
 * It also makes sure a ChannelHolder exists, then reports a successful InitResult to the SDK.
 */
package app.core;

import app.check.CheckResult;
import app.defaults.DefaultPaymentHandler;
import app.listener.ChannelListener;
import app.role.PaymentHandler;
import app.sdk.ChannelHolder;
import app.sdk.OrderState;
import app.sdk.SdkController;
import app.sdk.SdkManager;
import app.sdk.callback.OrderCallback;
import app.sdk.callback.PaymentCallback;
import app.sdk.callback.SimpleCallback;
import app.cyvifen.sdk.core.Logger;
import app.cyvifen.sdk.core.PluginLoader;
import app.cyvifen.sdk.core.SdkUtils;

import com.cyvifen.sdk.open.InitResult;

public class PluginLoadCallback implements ChannelListener {
    public final CyvifenSdk sdk;

    public PluginLoadCallback(CyvifenSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onResult(CheckResult checkResult) {
        // A null result returns here, so handleInitResult is not called from this path.
        if (checkResult == null) return;
        // Any exception during setup is only printed. The success InitResult below is still sent,
        // so listeners can see init succeed with partly set up order state.
        try {
            Logger.warn("loadPlugin", "start load channel plugin info");
            SdkController.getInstance().init();
            OrderState orderState = OrderState.getInstance();
            // Asks SdkUtils for an OrderCallback for the game activity, passing PaymentHandler as
            // the second class argument; a null answer is replaced just below.
            orderState.orderListener = SdkUtils.findFirstSubclass(CyvifenSdk.getInstance().activity, OrderCallback.class, PaymentHandler.class);
            // fall back to the built-in payment page when the game supplies no handler
            if (orderState.orderListener == null) {
                orderState.orderListener = new DefaultPaymentHandler();
            }
            SdkManager sdkManager = SdkManager.getInstance();
            // Plugin slot 5 is cast to PaymentCallback; a plugin of another type throws
            // ClassCastException, which the catch absorbs.
            sdkManager.payListener = (PaymentCallback) PluginLoader.getInstance().loadPlugin(5);
            if (ChannelHolder.instance == null) {
                ChannelHolder.instance = new ChannelHolder();
            }
            // The cast throws ClassCastException if slot 6 holds another type.
            SimpleCallback simpleCallback = (SimpleCallback) PluginLoader.getInstance().loadPlugin(6);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This InitResult(true) pairs with any earlier stored result in
        // CyvifenSdk.handleInitResult, which notifies listeners only from the second call on.
        this.sdk.handleInitResult(new InitResult(true));
    }
}
