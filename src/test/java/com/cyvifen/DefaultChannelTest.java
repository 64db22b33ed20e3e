/*
 * Exercises the default channel's H5 pages hosted in CyvifenGameActivity. The login page hands its
 * credentials back to the SDK, and the pay page's bridge creates orders, shows error toasts, opens
 * URLs and closes. Each test captures the intent the SDK started, builds the activity from it,
 * then calls the bridge methods directly, as the page's script would.
 */
package com.cyvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cyvifen.sdk.defaultSdk.CyvifenGameActivity;
import com.cyvifen.sdk.open.CyvifenGame;
import com.cyvifen.sdk.open.CyvifenOrderInfo;
import com.cyvifen.sdk.open.CyvifenSDK;
import com.cyvifen.sdk.open.LoginResult;
import com.cyvifen.sdk.open.SDKListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DefaultChannelTest {
    /**
     * Authorisation is asynchronous, so the test polls until this list is non-empty.
     */
    final List<LoginResult> logins = new ArrayList<>();

    @Test
    public void loginThroughTheH5PageReachesTheGame() throws Exception {
        Activity activity = TestSupport.start();
        CyvifenGame.setSDKListener(new SDKListener() {
            @Override
            public void onAuthResult(LoginResult result) {
                logins.add(result);
            }
        });
        CyvifenGame.init(activity);
        TestSupport.await(() -> CyvifenSDK.getInstance().isInitFinish);
        CyvifenGame.login();
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("file:///android_asset/fdsdk/html/login.html", page.getStringExtra("url"));
        // Built from the captured intent, the activity loads the same url extra that the SDK set.
        CyvifenGameActivity game = Robolectric.buildActivity(CyvifenGameActivity.class, page).setup().get();
        // The page script passes the credentials as a JSON string; once authorised, the activity
        // finishes itself.
        game.login("{\"username\":\"u1\",\"password\":\"p1\"}");
        TestSupport.await(() -> !logins.isEmpty());
        assertTrue(logins.get(0).isSuc());
        assertEquals("u1", logins.get(0).getClient_uid());
        assertTrue(game.isFinishing());
    }

    /** The pay page's bridge: pay creates the order and shows checkOrder; errorToast, openUrl and close. */
    @Test
    public void payPageBridgeCreatesTheOrder() throws Exception {
        Activity activity = TestSupport.start();
        CyvifenGame.init(activity);
        TestSupport.await(() -> CyvifenSDK.getInstance().isInitFinish);
        // Feeding the channel login result directly skips the login page.
        CyvifenSDK.getInstance().onLoginResult(Map.of("uid", "u1", "token", "channel-token"));
        TestSupport.await(() -> CyvifenSDK.getInstance().mLoginResult != null);
        CyvifenOrderInfo order = new CyvifenOrderInfo();
        order.setCpOrderId("cp-1");
        order.setPrice("6");
        order.setBuyNum("1");
        order.setProductDesc("Tom's gems");
        PayManager.getInstance().payProvider.pay(order);
        // The intent is read without waiting, since the pay provider has already started the page
        // by the time pay returns.
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        CyvifenGameActivity game = Robolectric.buildActivity(CyvifenGameActivity.class, page).setup().get();
        assertEquals("file:///android_asset/fdsdk/html/payCenter.html", shadowOf(game.webView).getLastLoadedUrl());
        // Calling onPageFinished by hand triggers the order injection; the apostrophe in the
        // description shows up escaped as \' in the loaded script URL, so it cannot end the
        // script's string early.
        shadowOf(game.webView).getWebViewClient().onPageFinished(game.webView, shadowOf(game.webView).getLastLoadedUrl());
        assertTrue(shadowOf(game.webView).getLastLoadedUrl().contains("Tom\\'s gems"));

        List<Integer> shown = new ArrayList<>();
        // Each pay call loads checkOrder.html, and finishing it injects the order; the numeric
        // part of the SO1001- id is parsed from the loaded URL.
        for (int i = 0; i < 2; i++) {
            game.pay("{}");
            TestSupport.await(() -> shadowOf(game.webView).getLastLoadedUrl().endsWith("checkOrder.html"));
            shadowOf(game.webView).getWebViewClient().onPageFinished(game.webView, shadowOf(game.webView).getLastLoadedUrl());
            Matcher id = Pattern.compile("\"orderID\":\"SO1001-(\\d+)\"").matcher(shadowOf(game.webView).getLastLoadedUrl());
            assertTrue(shadowOf(game.webView).getLastLoadedUrl(), id.find());
            shown.add(Integer.parseInt(id.group(1)));
        }
        // Successive orders get consecutive numbers, for example 41 followed by 42.
        assertEquals(shown.get(0) + 1, (int) shown.get(1));
        game.errorToast("bad");
        TestSupport.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("错误提示:bad", ShadowToast.getTextOfLatestToast());
        game.openUrl("https://example.com/help");
        shadowOf(Looper.getMainLooper()).idle();
        // openUrl starts a view intent whose data is the given URI.
        assertEquals(Uri.parse("https://example.com/help"), shadowOf(game).getNextStartedActivity().getData());
        // links that no installed app opens are dropped
        shadowOf(game.getApplication()).checkActivities(true);
        // Neither this call nor the tel: override may throw with checkActivities on, or the test
        // would never reach close().
        game.openUrl("nohandler://help");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(game.webView).getWebViewClient().shouldOverrideUrlLoading(game.webView, "tel:10086");
        game.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());

        // a page opened with the order alone is a pay page: closing it is no cancelled login
        List<Integer> results = new ArrayList<>();
        CyvifenSDK.getInstance().listeners.add(new SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                results.add(code);
            }
        });
        Intent orderPage = new Intent(activity, CyvifenGameActivity.class).putExtra("url", page.getStringExtra("url")).putExtra("payParams", order);
        // This intent carries only url and payParams; once closed, no onResult with code 4 may
        // follow.
        Robolectric.buildActivity(CyvifenGameActivity.class, orderPage).setup().get().close();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.toString(), !results.contains(4));
    }
}
