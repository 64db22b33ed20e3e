package com.cyvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvifen.sdk.defaultSdk.CyvifenGameActivity;
import com.cyvifen.sdk.open.CyvifenGame;
import com.cyvifen.sdk.open.CyvifenSDK;
import com.cyvifen.sdk.open.LoginResult;
import com.cyvifen.sdk.open.SDKListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultChannelTest {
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
        CyvifenGameActivity game = Robolectric.buildActivity(CyvifenGameActivity.class, page).setup().get();
        game.login("{\"username\":\"u1\",\"password\":\"p1\"}");
        TestSupport.await(() -> !logins.isEmpty());
        assertTrue(logins.get(0).isSuc());
        assertEquals("u1", logins.get(0).getClient_uid());
        assertTrue(game.isFinishing());
    }
}
