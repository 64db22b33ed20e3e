package com.cyvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyvifen.sdk.open.CyvifenSDK;
import com.fenrelia.KYPlatform;
import com.teltatix.cyvifen.FenreliaSDK;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FenreliaSDKTest {
    Activity activity;
    FenreliaSDK plugin;
    List<String> host = KYPlatform.getInstance().callbacks;

    @Before
    public void setUp() throws Exception {
        activity = TestSupport.start();
        plugin = new FenreliaSDK();
        plugin.setActivity(activity);
    }

    @Test
    public void onCreateInitsTheSdkAndTellsTheHost() throws Exception {
        plugin.onCreate(null);
        TestSupport.await(() -> CyvifenSDK.getInstance().isInitFinish);
        assertTrue(host.toString(), host.contains("999999:init sdk:true"));
    }
}
