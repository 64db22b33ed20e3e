/*
 * Exercises the public CyvifenGame and CyvifenSDK calls end to end under Robolectric: config read
 * at attach, init, server-authorised login, order and pay, role save, logout and exit. The helpers
 * build on each other. init() sets the listener and waits for isInitFinish, login() runs init()
 * and then feeds a channel login result, and order() builds an order with a buy number of 3.
 * Results are observed through the recorded listener events, toasts, dialogs and intents the
 * activity started.
 */
package com.cyvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Looper;

import com.cyvifen.sdk.interfaces.IApplicationListener;
import com.cyvifen.sdk.open.CyvifenGame;
import com.cyvifen.sdk.open.CyvifenOrderInfo;
import com.cyvifen.sdk.open.CyvifenRoleInfo;
import com.cyvifen.sdk.open.CyvifenSDK;
import com.cyvifen.sdk.open.InitResult;
import com.cyvifen.sdk.open.LoginResult;
import com.cyvifen.sdk.open.SDKListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CyvifenSDKTest {
    /**
     * Static so that Proxy, which the SDK creates from its class name, can record into the same
     * list; setUp clears it because it would otherwise carry over between tests.
     */
    static final List<String> events = new ArrayList<>();
    Activity activity;
    CyvifenSDK sdk;

    /** Application proxy named in the meta-data; records the hooks it gets. */
    public static class Proxy implements IApplicationListener {
        public void onProxyCreate() { events.add("proxy create"); }
        public void onProxyAttachBaseContext(Context base) { events.add("proxy attach"); }
        public void onProxyConfigurationChanged(Configuration newConfig) { }
    }

    final SDKListener listener = new SDKListener() {
        // Each callback is turned into a string, with onResult as "code:msg", so whole sequences
        // can be compared.
        public void onInitResult(InitResult result) { events.add("init " + result.isSDKExit()); }
        public void onAuthResult(LoginResult result) { events.add("auth " + result.getClient_uid()); }
        public void onLogout() { events.add("logout"); }
        public void onResult(int code, String msg) { events.add(code + ":" + msg); }
    };

    @Before
    public void setUp() throws Exception {
        events.clear();
        activity = TestSupport.start();
        sdk = CyvifenSDK.getInstance();
    }

    void init() throws Exception {
        CyvifenGame.setSDKListener(listener);
        CyvifenGame.init(activity);
        // Init completes asynchronously; waiting for isInitFinish makes later calls see an
        // initialised SDK.
        TestSupport.await(() -> sdk.isInitFinish);
    }

    void login(String uid) throws Exception {
        init();
        sdk.onLoginResult(Map.of("uid", uid, "token", "channel-token"));
        // The wait ends on either a login result or a toast, so a login the server refuses, such
        // as an empty uid, returns instead of timing out.
        TestSupport.await(() -> sdk.mLoginResult != null || ShadowToast.getLatestToast() != null);
    }

    CyvifenOrderInfo order(String price) {
        CyvifenOrderInfo order = new CyvifenOrderInfo();
        order.setCpOrderId("cp-1");
        order.setProductName("60 gems");
        order.setPrice(price);
        // The pay page price is the unit price times this count: "6.0" with a buy number of 3
        // gives "18.0" in the order test.
        order.setBuyNum("3");
        order.setRoleId("r1");
        order.setServerId("s1");
        return order;
    }

    @Test
    public void attachReadsConfigAndLoadsApplicationProxies() throws Exception {
        Application app = activity.getApplication();
        // Naming Proxy under APP_PROXY_NAME in the package meta-data before attach is what makes
        // the SDK load it; attach then create yields the asserted hook order.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(CyvifenSDK.APP_PROXY_NAME, Proxy.class.getName());
        sdk.onAppAttachBaseContext(app, activity);
        sdk.appCreate(app);
        assertEquals(1001, ChannelConfig.params.getGame_id());
        assertEquals(List.of("proxy attach", "proxy create"), events);
    }

    @Test
    public void missingConfigFallsBackToTheDefault() throws Exception {
        // The system assets lack the SDK's config asset, so attach takes the fallback path, shows
        // its toast and leaves the current channel at "1".
        Context base = new ContextWrapper(activity) {
            public AssetManager getAssets() { return Resources.getSystem().getAssets(); }
        };
        sdk.onAppAttachBaseContext(activity.getApplication(), base);
        sdk.mActivity = activity;
        TestSupport.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("\u8bfb\u53d6\u805a\u5408\u914d\u7f6e", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ChannelConfig.params.getCurrChannel());
    }

    @Test
    public void initLoadsTheChannelAndShowsTheNotice() throws Exception {
        init();
        // The init result arrives as an onResult with code 1 before onInitResult.
        assertEquals(List.of("1:CyvifenSdk Default Sdk init success !", "init true"), events);
        assertTrue(CyvifenChannelManager.getInstance().api instanceof DefaultUserAdapter);
        assertTrue(PayManager.getInstance().payProvider instanceof DefaultPayProvider);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CyvifenNoticeDialog);
        // a WeChat link with no WeChat installed
        shadowOf(activity.getApplication()).checkActivities(true);
        ((CyvifenNoticeDialog) ShadowDialog.getLatestDialog()).openUrl("weixin://dl/chat");
        TestSupport.await(() -> ShadowToast.showedToast("应用未安装"));
    }

    @Test
    public void loginResultIsAuthorisedByTheServer() throws Exception {
        login("u1");
        assertTrue(events.toString(), events.contains("auth u1"));
        // The game uid is issued by the server on authorisation; here it is 10 characters long.
        assertEquals(10, sdk.getLoginResult().getGame_uid().length());
        assertTrue(sdk.isLogin());
    }

    @Test
    public void serverErrorLeavesTheUserLoggedOut() throws Exception {
        // An empty uid is refused by the server with "client_uid missing", so no auth event fires
        // and no login result is kept.
        login("");
        assertEquals("client_uid missing", ShadowToast.getTextOfLatestToast());
        assertNull(sdk.getLoginResult());
        assertFalse(events.toString().contains("auth"));
    }

    @Test
    public void loginNeedsInitAndPayNeedsLogin() throws Exception {
        CyvifenGame.init(activity);
        // login runs before init has finished, so it toasts the please-initialise message; the pay
        // after it toasts please-login and starts no page.
        CyvifenGame.login();
        TestSupport.await(() -> sdk.isInitFinish);
        assertTrue(ShadowToast.showedToast("请先初始化"));
        CyvifenGame.orderAndPay(order("6"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void orderIsCreatedOnTheServerThenPaid() throws Exception {
        login("u1");
        // Switching to channel "2" sends the order to the server first, so the pay intent carries
        // a server order id prefixed SO1001-; on the default channel the id stays null, as the
        // next test shows.
        ChannelConfig.params.params.put("cyvifen_channel", "2");
        CyvifenGame.orderAndPay(order("6.0"));
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("file:///android_asset/fdsdk/html/payCenter.html", intent.getStringExtra("url"));
        assertEquals("18.0", intent.getStringExtra("price"));
        CyvifenOrderInfo paid = (CyvifenOrderInfo) intent.getSerializableExtra("payParams");
        assertTrue(paid.getOrderID(), paid.getOrderID().startsWith("SO1001-"));
    }

    @Test
    public void channelOneSkipsTheServerButNotTheCheck() throws Exception {
        login("u1");
        // A non-numeric price fails the check before any page opens, even on channel one.
        CyvifenGame.orderAndPay(order("six"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("price必须是数字"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        CyvifenGame.orderAndPay(order("6"));
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNull(((CyvifenOrderInfo) intent.getSerializableExtra("payParams")).getOrderID());
    }

    @Test
    public void roleIsSavedThenLogoutAndExit() throws Exception {
        login("u1");
        CyvifenRoleInfo role = new CyvifenRoleInfo();
        role.setRoleID("r1");
        role.setDataType("1");
        CyvifenGame.submitRoleInfo(role);
        // The save is reported as onResult code 9 naming the data type and the role id.
        TestSupport.await(() -> events.contains("9:role 1 saved: r1"));

        CyvifenGame.logout();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains("logout"));
        assertNull(sdk.getLoginResult());

        CyvifenGame.exit();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof ExitDialog);
        // The exit dialog's confirm button is found by resource name; clicking it finishes the
        // activity.
        ShadowDialog.getLatestDialog().findViewById(SdkUtils.getResourceId(activity, "id", "btn_confirm")).performClick();
        assertTrue(activity.isFinishing());
    }
}
