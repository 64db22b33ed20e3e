/*
 * Tests the FenreliaSDK plug-in, which a host app drives through string-in, string-out calls; the
 * host's replies are read from KYPlatform's callback list as "code:message" strings. setUp clears
 * the static channel instance and the STSSAggGame call log, so each test starts without state left
 * by an earlier one. init() installs a role listener, runs onCreate and waits for init. login()
 * opens the page through showLogin, signs in on it and waits for the host callback starting
 * "2001:". The tests then compare host callbacks, started intents, dialogs and shared preferences
 * against the host's inputs.
 */
package com.cyvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;

import com.cyvifen.channel.STSSAggUser;
import com.cyvifen.sdk.defaultSdk.CyvifenGameActivity;
import com.cyvifen.sdk.open.BaseChannelSdk;
import com.cyvifen.sdk.open.CyvifenGame;
import com.cyvifen.sdk.open.CyvifenOrderInfo;
import com.cyvifen.sdk.open.CyvifenSDK;
import com.cyvifen.sdk.open.SDKListener;
import com.fenrelia.KYPlatform;
import com.stss.sdk.STSSAggGame;
import com.teltatix.cyvifen.FenreliaSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FenreliaSDKTest {
    /**
     * Host order JSON: payNum 648 becomes the pay page price "6.48", billNO fills both the cp
     * order id and the callback, and the buy number becomes "1".
     */
    static final String ORDER = "{\"billNO\":\"B1\",\"produceId\":\"p1\",\"payName\":\"gems\",\"payNum\":\"648\","
            + "\"serverId\":\"s1\",\"roleId\":\"r1\",\"nick\":\"hero\",\"level\":\"5\",\"ext\":\"x1\",\"exchange\":\"60\"}";
    Activity activity;
    FenreliaSDK plugin;
    /**
     * This aliases KYPlatform's callback list, so everything the plug-in sends to the host appears
     * here.
     */
    List<String> host = KYPlatform.getInstance().callbacks;
    List<String> roles = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = TestSupport.start();
        // Clearing the static channel instance means onCreate cannot find a channel left by an
        // earlier test.
        BaseChannelSdk.instance = null;
        STSSAggGame.calls.clear();
        plugin = new FenreliaSDK();
        plugin.setActivity(activity);
    }

    void init() throws Exception {
        CyvifenGame.setSDKListener(new SDKListener() {
            @Override
            public void onSubmitRole(int code, String msg) {
                roles.add(code + ":" + msg);
            }
        });
        plugin.onCreate(null);
        TestSupport.await(() -> CyvifenSDK.getInstance().isInitFinish);
    }

    /** Logs in as the user would on the login page, whose script calls js2java.login. */
    void login() throws Exception {
        // An empty argument is enough to open the login page, which is started as a plain activity
        // rather than for a result.
        plugin.showLogin("");
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Robolectric.buildActivity(CyvifenGameActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().login("{\"username\":\"player1\",\"password\":\"secret\"}");
        TestSupport.await(() -> host.stream().anyMatch(c -> c.startsWith("2001:")));
    }

    @Test
    public void onCreateInitsTheSdkAndTellsTheHost() throws Exception {
        plugin.onCreate(null);
        TestSupport.await(() -> CyvifenSDK.getInstance().isInitFinish);
        assertTrue(host.toString(), host.contains("999999:init sdk:true"));
    }

    @Test
    public void refusedInitGameTellsTheHost() throws Exception {
        // With an unsigned client the server reply fails the signature check; the host gets false
        // with "sign error", and isInitFinish stays false.
        HttpClient.instance = TestSupport.unsignedHttpClient();
        try {
            plugin.onCreate(null);
            TestSupport.await(() -> host.contains("999999:init sdk:false,sign error"));
        } finally {
            // Resetting to null in finally returns later tests to the default client even if the
            // wait times out.
            HttpClient.instance = null;
        }
        assertEquals(false, CyvifenSDK.getInstance().isInitFinish);
    }

    /** A hook and a login before onCreate, and the host Application with only the default config, break nothing. */
    @Test
    public void callsBeforeInitAndANullRoleLeaveTheSdkWorking() throws Exception {
        File apk = new File(activity.getCacheDir(), "default-config.apk");
        // Packages only the default config asset into a zip, so the wrapped context's assets
        // contain nothing else.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/cyvifen_config_default.properties"));
            zip.write(activity.getAssets().open("cyvifen_config_default.properties").readAllBytes());
        }
        AssetManager assets = AssetManager.class.newInstance();
        assets.addAssetPath(apk.getPath());
        Context base = new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        plugin.onStart();
        plugin.showLogin("");
        // Lets any work posted by the early onStart and showLogin run before attach.
        TestSupport.await(() -> true);
        // Attach and create run after those early calls, and init below must still succeed.
        CyvifenSDK.getInstance().onAppAttachBaseContext(activity.getApplication(), base);
        CyvifenSDK.getInstance().appCreate(activity.getApplication());
        TestSupport.await(() -> ShadowToast.getLatestToast() != null);
        init();
        assertTrue(host.toString(), host.contains("999999:init sdk:true"));
        login();
        CyvifenGame.submitRoleInfo(null);
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("角色数据上传有误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void showLoginSendsTheServerLoginAsQueryString() throws Exception {
        // The files supply gameId and sdk_id; the channel file says "fromFile" while the "mmkv"
        // preferences say "c5", and the assertions show the preference value is used.
        Files.write(new File(activity.getFilesDir(), "sdkgameId.txt").toPath(), "g7".getBytes());
        Files.write(new File(activity.getFilesDir(), "sdkidConfig.txt").toPath(), "id9".getBytes());
        Files.write(new File(activity.getFilesDir(), "sdkchannelId.txt").toPath(), "fromFile".getBytes());
        activity.getSharedPreferences("mmkv", Context.MODE_PRIVATE).edit().putString("sdkchannelId", "c5").commit();
        init();
        login();
        Map<String, String> query = new HashMap<>();
        // The last host callback is the login one; it drops the "2001:" prefix and splits on "&"
        // and the first "=", with no URL decoding.
        for (String pair : host.get(host.size() - 1).substring("2001:".length()).split("&")) {
            query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        assertEquals(CyvifenSDK.getInstance().getLoginResult().getToken(), query.get("token"));
        assertEquals(CyvifenSDK.getInstance().getLoginResult().getGame_uid(), query.get("uid"));
        // game_id carries the username typed on the login page.
        assertEquals("player1", query.get("game_id"));
        assertEquals("c5", query.get("gcid"));
        assertEquals("c5", query.get("ky_id"));
        assertEquals("g7", query.get("gameId"));
        assertEquals("id9", query.get("sdk_id"));
        assertEquals(activity.getPackageName(), query.get("package"));
    }

    @Test
    public void showLoginBeforeInitFinishesOpensNoLoginPage() throws Exception {
        plugin.onCreate(null);
        // showLogin comes before init has finished, so it toasts please-initialise and starts no
        // page.
        plugin.showLogin("");
        TestSupport.await(() -> CyvifenSDK.getInstance().isInitFinish);
        assertTrue(ShadowToast.showedToast("请先初始化"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void showPayMakesTheOrderAndPaysIt() throws Exception {
        init();
        login();
        // showPay answers "true" at once; the page is started later, hence the wait.
        assertEquals("true", plugin.showPay(ORDER));
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        CyvifenOrderInfo order = (CyvifenOrderInfo) page.getSerializableExtra("payParams");
        assertEquals("6.48", page.getStringExtra("price"));
        assertEquals("B1", order.getCpOrderId());
        assertEquals("B1", order.getCallBack());
        assertEquals("p1", order.getProductId());
        assertEquals("gems", order.getProductName());
        assertEquals("1", order.getBuyNum());
        assertEquals("r1", order.getRoleId());
        assertEquals("hero", order.getRoleName());
        assertEquals("s1", order.getServerId());
        assertEquals("x1", order.getExtension());
    }

    @Test
    public void showPayPaysNothingBeforeLoginOrForAnOrderThatIsNotJson() throws Exception {
        init();
        plugin.showPay(ORDER);
        // Lets any posted work run before checking that nothing started, both before login and for
        // JSON that does not parse.
        TestSupport.await(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        login();
        plugin.showPay("not json");
        TestSupport.await(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sendDataUploadsTheRoleByCommand() throws Exception {
        init();
        login();
        // The four commands are expected to produce three saves, with data types 1, 2 and 3.
        for (String cmd : new String[] {"createRole", "serverSelect", "enterGameServer", "levelChange"}) {
            plugin.sendData("{\"cmd\":\"" + cmd + "\",\"serverId\":\"s1\",\"roleId\":\"r1\",\"nick\":\"hero\"}");
        }
        TestSupport.await(() -> roles.size() >= 3);
        // Uploads finish in any order, so the results are sorted before comparing.
        roles.sort(null);
        assertEquals(Arrays.asList("9:role 1 saved: r1", "9:role 2 saved: r1", "9:role 3 saved: r1"), roles);
    }

    @Test
    public void loginOutLogsOutAndTellsTheHost() throws Exception {
        init();
        login();
        plugin.loginOut("");
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The neutral button confirms the logout, after which the host gets "2006:" with the
        // success message.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestSupport.await(() -> host.contains("2006:注销成功"));
        assertNull(CyvifenSDK.getInstance().getLoginResult());
    }

    @Test
    public void pressBackShowsTheExitDialog() throws Exception {
        init();
        // PressBack returns true to the host and opens the exit dialog.
        assertTrue(plugin.PressBack(""));
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof ExitDialog);
    }

    @Test
    public void lifecycleHooksReachTheChannel() throws Exception {
        init();
        new STSSAggUser(activity);
        plugin.onStart();
        plugin.onRestart();
        plugin.onResume();
        plugin.onPause();
        plugin.onStop();
        plugin.onDestroy();
        plugin.onNewIntent(new Intent());
        plugin.onConfigurationChanged(new Configuration());
        plugin.onActivityResult(7, Activity.RESULT_OK, null);
        TestSupport.await(() -> STSSAggGame.calls.contains("onActivityResult 7"));
        // The call log must match the order of calls exactly, after the "init" and "onCreate"
        // entries recorded during init(); the request code travels as "onActivityResult 7".
        assertEquals(Arrays.asList("init", "onCreate", "onStart", "onRestart", "onResume", "onPause", "onStop",
                "onDestroy", "onNewIntent", "onConfigurationChanged", "onActivityResult 7"), STSSAggGame.calls);
    }

    /** The SDK calls and lifecycle events are recorded and saved to "AllApiStatus" on pause. */
    @Test
    public void eventsAreSavedOnPause() throws Exception {
        init();
        plugin.onStart();
        plugin.onResume();
        // Calling onResume twice yields one entry in the saved string
        // "init,onCreate,onStart,onResume,onPause".
        plugin.onResume();
        plugin.onPause();
        SharedPreferences sp = activity.getApplication().getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE);
        // The save happens asynchronously after onPause, so the test polls until it is there.
        TestSupport.await(() -> sp.getString("apiStatus", "").contains("onPause"));
        assertEquals("init,onCreate,onStart,onResume,onPause", sp.getString("apiStatus", null));
    }

    @Test
    public void hostQueriesAnswerAsWritten() throws Exception {
        Files.write(new File(activity.getFilesDir(), "sdkidConfig.txt").toPath(), "id9".getBytes());
        assertEquals("true", plugin.callInit(""));
        // callInit sends exactly one host callback, "2000:true", and nothing else.
        assertEquals("[2000:true]", host.toString());
        // The SDK id comes from the sdkidConfig.txt file written above.
        assertEquals("id9", plugin.getSDKId());
        assertEquals("{}", plugin.loginInfo(""));
        assertEquals("7f66", plugin.getSuffix(""));
        // confirmUserName returns its argument unchanged.
        assertEquals("name1", plugin.confirmUserName("name1"));
    }
}
