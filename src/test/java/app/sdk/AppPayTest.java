/*
 * Runs the app.sdk pay path under Robolectric. setUp starts the app, feeds a channel login to
 * CyvifenSDK and waits for its mLoginResult, then completes init on CyvifenSdk; the app-level
 * loginResult stays unset, so each test that needs a logged-in player copies it across. Orders
 * come from the order helper, and tests switch between server-order mode (channel "2") and the
 * default settings by replacing ChannelConfig.current.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.core.CyvifenSdk;
import app.core.InitGameCallback;
import app.core.SdkSettings;
import app.cyvifen.sdk.config.channel.ChannelConfig;
import app.defaults.DefaultSdk;

import com.cyvifen.HttpClient;
import com.cyvifen.TestSupport;
import com.cyvifen.sdk.defaultSdk.CyvifenGameActivity;
import com.cyvifen.sdk.open.CyvifenOrderInfo;
import com.cyvifen.sdk.open.CyvifenSDK;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppPayTest {
    Activity activity;
    CyvifenSdk sdk;

    @Before
    public void setUp() throws Exception {
        activity = TestSupport.startApp();
        CyvifenSDK core = CyvifenSDK.getInstance();
        core.onLoginResult(Map.of("uid", "u1", "token", "channel-token"));
        TestSupport.await(() -> core.mLoginResult != null);
        sdk = CyvifenSdk.getInstance();
        new InitGameCallback(sdk).onResponse(null);
        TestSupport.await(() -> sdk.initDone);
    }

    /**
     * Every field gets a fixed value except the price, which each test chooses; buyNum is 3.
     */
    CyvifenOrderInfo order(String price) {
        CyvifenOrderInfo order = new CyvifenOrderInfo();
        order.setCpOrderId("cp-1");
        order.setProductName("60 gems");
        order.setPrice(price);
        order.setBuyNum("3");
        order.setRoleId("r1");
        order.setServerId("s1");
        return order;
    }

    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** An order created on the server opens the pay centre through DefaultPaymentHandler. */
    @Test
    public void serverOrderOpensPayCentre() throws Exception {
        ChannelConfig.current = new SdkSettings(new HashMap<>(Map.of("cyvifen_channel", "2")));
        sdk.loginResult = CyvifenSDK.getInstance().mLoginResult;
        sdk.postToMain(new PayTask(OrderState.getInstance(), order("6.0")));
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = started();
        assertEquals(CyvifenGameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("file:///android_asset/fdsdk/html/payCenter.html", intent.getStringExtra("url"));
        // The pay centre gets the total, 6.0 × 3 = 18.0, not the unit price.
        assertEquals("18.0", intent.getStringExtra("price"));
        // The order kept in OrderState gets an ID starting with "SO".
        assertTrue(OrderState.getInstance().orderInfo.getOrderID().startsWith("SO"));
    }

    /** An order the server refuses shows its message. */
    @Test
    public void refusedServerOrderShowsTheMessage() throws Exception {
        ChannelConfig.current = new SdkSettings(new HashMap<>(Map.of("cyvifen_channel", "2")));
        // With the unsigned client the answer is "sign error"; it is reset in finally so later
        // tests get the default client.
        HttpClient.instance = TestSupport.unsignedHttpClient();
        try {
            sdk.postToMain(new PayTask(OrderState.getInstance(), order("6.0")));
            TestSupport.await(() -> "sign error".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            HttpClient.instance = null;
        }
        assertNull(started());
    }

    /** Mode 1 skips the server and hands the order on as is; a player not logged in gets a toast. */
    @Test
    public void directModeNeedsLogin() throws Exception {
        CyvifenOrderInfo order = order("6.0");
        // No loginResult is copied here, so the default mode meets a player who is not logged in.
        sdk.postToMain(new PayTask(OrderState.getInstance(), order));
        TestSupport.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("还没登陆，请先登陆", ShadowToast.getTextOfLatestToast());
        // The order is left without an ID.
        assertNull(order.getOrderID());
        assertNull(started());
    }

    /** An order failing check() is dropped before anything is sent or opened. */
    @Test
    public void invalidOrderIsDropped() throws Exception {
        sdk.loginResult = CyvifenSDK.getInstance().mLoginResult;
        // Only the price differs from the valid orders, so "free" is what makes check() fail.
        sdk.postToMain(new PayTask(OrderState.getInstance(), order("free")));
        TestSupport.await(() -> true);
        assertNull(started());
        // DefaultSdk never received the order, as its orderInfo stays null.
        assertNull(DefaultSdk.getInstance().orderInfo);
    }
}
