package com.cyvifen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cyvifen.sdk.interfaces.ActivityCallBack;
import com.cyvifen.sdk.open.CyvifenSDK;
import com.fenrelia.KYPlatform;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import sdkserver.SdkServer;

/** Fresh SDK singletons, a running server stand-in and a host Activity for each test. */
public class TestSupport {
    public static Activity start() throws Exception {
        SdkServer.start();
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
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KYPlatform.activity = activity;
        return activity;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
