package com.cyvifen.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.cyvifen.ChannelConfig;
import com.cyvifen.CyvifenChannelManager;
import com.cyvifen.PayManager;
import com.cyvifen.TestSupport;
import com.cyvifen.sdk.open.BaseChannelSdk;
import com.cyvifen.sdk.open.CyvifenGame;
import com.cyvifen.sdk.open.CyvifenOrderInfo;
import com.cyvifen.sdk.open.CyvifenSDK;
import com.cyvifen.sdk.open.LoginResult;
import com.cyvifen.sdk.open.SDKListener;
import com.stss.sdk.STSSAggGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class STSSAggChannelTest {
    final List<String> events = new ArrayList<>();

    /** Channel 2 picks the STSSAgg adapters, whose library answers reach CyvifenSDK. */
    @Test
    public void channelDrivesLibraryAndAnswersReachSdk() throws Exception {
        Activity activity = TestSupport.start();
        BaseChannelSdk.instance = null;
        STSSAggGame.calls.clear();
        CyvifenSDK sdk = CyvifenSDK.getInstance();
        // Attaching the base context loads ChannelConfig.params, so the channel entry can be put
        // there before init runs.
        sdk.onAppAttachBaseContext(activity.getApplication(), activity);
        ChannelConfig.params.params.put("cyvifen_channel", "2");
        CyvifenGame.setSDKListener(new SDKListener() {
            @Override
            public void onAuthResult(LoginResult result) {
                events.add("auth " + result.isSuc());
            }

            @Override
            public void onResult(int code, String msg) {
                events.add(code + " " + msg);
            }

            @Override
            public void onLogout() {
                events.add("logout");
            }
        });
        CyvifenGame.init(activity);
        TestSupport.await(() -> sdk.isInitFinish);
        assertTrue(CyvifenChannelManager.getInstance().api instanceof STSSAggUser);
        assertTrue(PayManager.getInstance().payProvider instanceof STSSAggPay);
        assertEquals("init", STSSAggGame.calls.get(0));

        CyvifenGame.login();
        // Login counts as done once the SDK holds a login result; await runs the looper until
        // then.
        TestSupport.await(() -> sdk.getLoginResult() != null);
        assertTrue(events.contains("auth true"));
        // Cleared so that the pay step can show it reports nothing to the listener.
        events.clear();

        CyvifenOrderInfo order = new CyvifenOrderInfo();
        order.setOrderID("o1");
        order.setPrice("6");
        PayManager.getInstance().payProvider.pay(order);
        // The price "6" reaches the library as "6.00", so the channel formats it with two
        // decimals.
        assertTrue(STSSAggGame.calls.contains("orderAndPay o1 6.00"));
        assertEquals("[]", events.toString());

        CyvifenGame.logout();
        TestSupport.await(() -> events.contains("logout"));
        // Logout clears the SDK's login result.
        assertEquals(null, sdk.getLoginResult());
    }

    /** Offline, login and pay stop at the network check: code 0 and nothing sent to the library. */
    @Test
    public void offlineLoginAndPayReportCodeZero() throws Exception {
        Activity activity = TestSupport.start();
        BaseChannelSdk.instance = null;
        STSSAggGame.calls.clear();
        CyvifenSDK.getInstance().setSDKListener(new SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                events.add(code + " " + msg);
            }
        });
        STSSAggUser user = new STSSAggUser(activity);
        // With no active network, the channel's network check fails.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        events.clear();
        user.login();
        new STSSAggPay(activity).pay(new CyvifenOrderInfo());
        // One message comes from login and one from pay, in call order.
        assertEquals("[0 The network now is unavailable, 0 The network now is unavailable]", events.toString());
        assertEquals(null, CyvifenSDK.getInstance().getLoginResult());
        // Pay stopped before any library order was made.
        assertTrue(STSSAggGame.calls.stream().noneMatch(c -> c.startsWith("orderAndPay")));
    }
}
