package com.cyvifen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.core.CyvifenSdk;
import app.core.SdkSettings;
import app.defaults.DefaultSdk;
import app.observer.SdkCallback;
import app.net.OrderClient;
import app.sdk.ChannelHolder;
import app.sdk.OrderState;
import app.sdk.SdkController;
import app.sdk.SdkManager;

import com.cyvifen.sdk.interfaces.ActivityCallBack;
import com.cyvifen.sdk.open.CyvifenGame;
import com.cyvifen.sdk.open.CyvifenSDK;
import com.cyvifen.sdk.open.InitResult;
import com.cyvifen.sdk.open.LoginResult;
import com.fenrelia.KYPlatform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import sdkserver.SdkServer;

/** Fresh SDK singletons, a running server stand-in and a host Activity for each test. */
public class TestSupport {
    public static Activity start() throws Exception {
        SdkServer.start();
        // Nulling each instance field makes the next getInstance build a new object, so state
        // cannot leak in from an earlier test; the KYPlatform instance is kept, so its callbacks
        // list is cleared in place instead.
        CyvifenSDK.instance = null;
        ChannelConfig.params = null;
        CyvifenChannelManager.instance = null;
        PayManager.instance = null;
        StatsHolder.instance = null;
        EventReporter.instance = null;
        ActivityCallBack.instance = null;
        DefaultSdkManager.instance = null;
        PluginLoader.instance = null;
        ApiConfig.instance = null;
        CommonParams.gameId = "";
        CommonParams.collected = false;
        KYPlatform.getInstance().callbacks.clear();
        // setup drives the Activity through create, start and resume before it is handed to
        // KYPlatform.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KYPlatform.activity = activity;
        return activity;
    }

    /** As start, with fresh app.* singletons, the SDK initialised and app.core.CyvifenSdk on the Activity. */
    public static Activity startApp() throws Exception {
        Activity activity = start();
        CyvifenSdk.instance = null;
        OrderState.instance = null;
        SdkManager.instance = null;
        SdkController.instance = null;
        DefaultSdk.instance = null;
        OrderClient.instance = null;
        ChannelHolder.instance = null;
        // An empty settings map gives the app.* channel config no entries at all.
        app.cyvifen.sdk.config.channel.ChannelConfig.current = new SdkSettings(new HashMap<String, String>());
        CyvifenGame.init(activity);
        // Init finishes asynchronously, so the wait keeps the looper running until isInitFinish is
        // true.
        await(() -> CyvifenSDK.getInstance().isInitFinish);
        CyvifenSdk.getInstance().activity = activity;
        return activity;
    }

    /** An app.* listener writing each event it hears into events. */
    public static SdkCallback record(List<String> events) {
        // Each event becomes one string: for example, onResult(1, "ok") adds "1:ok", and an auth
        // result adds "auth " followed by the client uid.
        return new SdkCallback() {
            public void onInitResult(InitResult result) { events.add("init " + result.isSDKExit()); }
            public void onAuthResult(LoginResult result) { events.add("auth " + result.getClient_uid()); }
            public void onResult(int code, String msg) { events.add(code + ":" + msg); }
            public void onLogout() { events.add("logout"); }
            public void onExitResult() { events.add("exit"); }
        };
    }

    /** An HttpClient that sends no sign, so the server stand-in refuses each call with "sign error". */
    public static HttpClient unsignedHttpClient() {
        return new HttpClient() {
            @Override
            public void post(String url, Map<String, String> params, Callback callback, boolean decrypt) {
                // Removes the sign from the caller's own map before the normal post runs.
                params.remove("sign");
                super.post(url, params, callback, decrypt);
            }
        };
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms and idles the main looper each round, so that posted work can change
        // the condition.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs any work queued by the last round; the assertion then fails the test
        // on timeout instead of returning quietly.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
