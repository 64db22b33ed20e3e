/*
 * Checks ApiChecker, which records the SDK calls a game makes, stores them comma-joined under
 * "apiStatus" in the "AllApiStatus" preferences, treats a stored list as already called on the
 * next run, and shows alert dialogs when cyvifen_check is "1". setUp clears both singletons and
 * installs empty settings, so each test starts without earlier checker state or the check flag.
 * Saving finishes in the background, so the tests poll the preferences with TestSupport.await.
 */
package app.cyvifen.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import app.core.CyvifenSdk;
import app.core.SdkSettings;
import app.cyvifen.sdk.config.channel.ChannelConfig;

import com.cyvifen.TestSupport;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ApiCheckerTest {
    /**
     * Thirteen names: the core calls, then the lifecycle callbacks; recording all of them makes
     * checkAllApis pass.
     */
    static final String[] CALLS = {"init", "login", "logout", "submitExtraData", "exit", "onCreate",
            "onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent", "onActivityResult"};
    SharedPreferences sp;

    @Before
    public void setUp() {
        // Nulling the instance fields forces getInstance to build fresh objects, so state from an
        // earlier test cannot leak in.
        CyvifenSdk.instance = null;
        ApiChecker.instance = null;
        ChannelConfig.current = new SdkSettings(new HashMap<String, String>());
        CyvifenSdk.getInstance().application = RuntimeEnvironment.getApplication();
        sp = RuntimeEnvironment.getApplication().getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE);
    }

    @Test
    public void savedApiStatusCountsAsCalledOnTheNextRun() throws Exception {
        ApiChecker checker = ApiChecker.getInstance();
        for (String call : CALLS) {
            checker.recordCall(call);
        }
        assertTrue(checker.checkAllApis());
        TestSupport.await(() -> sp.getString("apiStatus", "").endsWith("onActivityResult"));
        // The stored value keeps recording order with no trailing comma, e.g.
        // "init,login,...,onActivityResult".
        assertEquals(String.join(",", CALLS), sp.getString("apiStatus", null));

        ApiChecker.instance = null;
        // A new checker reads the stored list into skippedMethods; the wait until it holds all 13
        // names shows this load also finishes in the background.
        ApiChecker next = ApiChecker.getInstance();
        next.recordCall("onResume");
        TestSupport.await(() -> next.skippedMethods.size() == CALLS.length);
        assertTrue(next.checkAllApis());
    }

    @Test
    public void emptyListsAreSavedAsAnEmptyList() {
        new ApiStatusSaver(ApiChecker.getInstance()).run();
        // With nothing recorded the saver writes an empty string, not null and not a lone comma.
        assertEquals("", sp.getString("apiStatus", null));
    }

    @Test
    public void exitResultIsAddedToTheStoredList() throws Exception {
        // The stored list ends in a comma; after onExitResult is recorded the test expects
        // "login,onExitResult", with no empty entry between.
        sp.edit().putString("apiStatus", "login,").commit();
        ApiChecker.getInstance().recordCall("onExitResult");
        TestSupport.await(() -> sp.getString("apiStatus", "").equals("login,onExitResult"));
    }

    @Test
    public void checkAllApisFailsOnMissingCoreOrLifecycleCallsOnly() {
        ApiChecker checker = ApiChecker.getInstance();
        for (String call : CALLS) {
            if (!call.equals("logout")) {
                checker.recordCall(call);
            }
        }
        assertFalse(checker.checkAllApis());
        // A name in skippedMethods counts as called, just as a recorded one does.
        checker.skippedMethods.add("logout");
        assertTrue("callbacks, onBackPressed and onConfigurationChanged are optional", checker.checkAllApis());
    }

    @Test
    public void onResumeBeforeInitShowsTheLifecycleWarningOnlyWhenChecking() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CyvifenSdk.getInstance().activity = activity;
        ApiChecker.getInstance().recordCall("onResume");
        TestSupport.await(() -> true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Map<String, String> params = new HashMap<>();
        params.put("cyvifen_check", "1");
        ChannelConfig.current = new SdkSettings(params);
        // The checker is rebuilt after the settings change, and with cyvifen_check "1" the same
        // onResume now raises the lifecycle dialog.
        ApiChecker.instance = null;
        ApiChecker.getInstance().recordCall("onResume");
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("生命周期提示", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
    }

    /** The launch-mode check runs only for the listed channels; a standard Activity is reported there. */
    @Test
    public void launchModeIsCheckedForListedChannelsOnly() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CyvifenSdk.getInstance().activity = activity;
        Map<String, String> params = new HashMap<>();
        params.put("cyvifen_check", "1");
        ChannelConfig.current = new SdkSettings(params);
        ApiChecker.getInstance().checkActivityLaunchMode(activity);
        TestSupport.await(() -> true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Put into the map the settings already wrap, so the test relies on those settings reading
        // the map live; channel 59 is one that gets the launch-mode check.
        params.put("cyvifen_channel", "59");
        ApiChecker.getInstance().checkActivityLaunchMode(activity);
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("launch Activity检查", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
