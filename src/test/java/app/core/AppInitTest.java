/*
 * Runs the app.core init path under Robolectric, with a recording listener on the CyvifenSdk
 * singleton turning each callback into a string in events. One test feeds a successful InitGame
 * response, waits for initDone and checks the listener sequence and the payment handler, then
 * posts InitTask twice: logged out it must start the login page for a result, logged in it must
 * toast and start nothing. The other test feeds a failed update and checks that nothing
 * initialises. Posted tasks run only when the main looper is idled.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.defaults.DefaultPaymentHandler;
import app.net.OrderClient;
import app.net.UpdateCallback;
import app.sdk.InitTask;
import app.sdk.OrderState;
import app.sdk.SdkController;

import com.cyvifen.TestSupport;
import com.cyvifen.sdk.defaultSdk.CyvifenGameActivity;
import com.cyvifen.sdk.open.LoginResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The app.* init against the server stand-in, plug-in load and the init result. */
@RunWith(RobolectricTestRunner.class)
public class AppInitTest {
    final List<String> events = new ArrayList<>();
    Activity activity;
    CyvifenSdk sdk;

    @Before
    public void setUp() throws Exception {
        activity = TestSupport.startApp();
        sdk = CyvifenSdk.getInstance();
        sdk.listeners.add(TestSupport.record(events));
    }

    /** InitGame answers, the default handlers load, listeners hear init; InitTask opens the login page once. */
    @Test
    public void initReachesListenersThenInitTaskOpensLogin() throws Exception {
        new InitGameCallback(sdk).onResponse("");
        // Waits for initDone so that events are read only after init has finished.
        TestSupport.await(() -> sdk.initDone);
        assertEquals(List.of("1:CyvifenSdk Default Sdk init success !", "init true"), events);
        assertTrue(OrderState.getInstance().orderListener instanceof DefaultPaymentHandler);

        sdk.postToMain(new InitTask(SdkController.getInstance()));
        // postToMain only queues the task; idling the main looper runs it before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(121, started.requestCode);
        assertEquals(CyvifenGameActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("file:///android_asset/fdsdk/html/login.html", started.intent.getStringExtra("url"));

        // Giving the SDK a login result makes the second InitTask take its already-logged-in
        // branch.
        sdk.loginResult = new LoginResult(true, "t1", "g1", "u1");
        sdk.postToMain(new InitTask(SdkController.getInstance()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已经登录，请切换账号登陆", ShadowToast.getTextOfLatestToast());
        // The first start was consumed by getNextStartedActivityForResult above, so null here
        // means the second run started nothing.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** A failed InitGame request loads nothing and reports no init. */
    @Test
    public void failedInitGameReportsNothing() throws Exception {
        new UpdateCallback(OrderClient.getInstance(), new PluginLoadCallback(sdk)).onFailed("sign error");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sdk.initDone);
        assertNull(SdkController.getInstance().gameCallback);
        assertEquals(List.of(), events);
    }
}
