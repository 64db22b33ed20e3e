/*
 * Drives the app.sdk exit, logout and role-upload tasks and the online reporter on Robolectric's
 * main looper. It checks what reaches the SDK's listeners, toasts and log. Each dialog test posts
 * a task, drains the main looper so the task and any dialog it opens have run, then clicks the
 * dialog's neutral button. events collects every listener callback in the order fired, as the
 * "code:msg" and plain-name strings the assertions show.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.util.Log;

import app.core.CyvifenSdk;
import app.core.OnlineReporter;
import app.cyvifen.sdk.core.Logger;

import com.cyvifen.TestSupport;
import com.cyvifen.sdk.open.CyvifenRoleInfo;
import com.cyvifen.sdk.open.LoginResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Role upload, logout, exit and the online heartbeat of the app.* layer. */
@RunWith(RobolectricTestRunner.class)
public class AppRoleExitTest {
    /**
     * A new list per test instance, filled only by the recorder attached in setUp, so the
     * assertions can compare whole sequences.
     */
    final List<String> events = new ArrayList<>();
    CyvifenSdk sdk;
    SdkController controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        sdk = CyvifenSdk.getInstance();
        controller = SdkController.getInstance();
        // The controller is initialised before the recorder is attached, so events fired
        // synchronously during init are never recorded.
        controller.init();
        sdk.listeners.add(TestSupport.record(events));
    }

    @After
    public void tearDown() {
        // Logger.enabled is static, so turning it back off keeps the role test's logging from
        // reaching later tests.
        Logger.enabled = false;
    }

    /**
     * Returns the latest alert dialog once the posted task has run; this is null when the task
     * shows no dialog, which the logout-without-login case relies on.
     */
    AlertDialog run(Runnable task) {
        sdk.postToMain(task);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void confirm(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Idling again lets callbacks posted by the click run before the caller asserts on events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The default handler's exit dialog, and the SDK's own when no game callback is set. */
    @Test
    public void exitDialogConfirmsExit() {
        AlertDialog dialog = run(new ExitTask(controller));
        assertEquals("提示(sdk)", shadowOf(dialog).getTitle().toString());
        confirm(dialog);
        assertEquals(List.of("33:CODE_EXIT_SUCCESS!", "exit"), events);

        events.clear();
        // With no game callback the SDK shows its own dialog, whose title lacks "(sdk)" and whose
        // success message differs.
        controller.gameCallback = null;
        dialog = run(new ExitTask(controller));
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        confirm(dialog);
        assertEquals(List.of("33:exit success!", "exit"), events);
    }

    /** Logout needs a login; the switch-account dialog then logs out and marks the game for restart. */
    @Test
    public void logoutNeedsLoginThenSwitchesAccount() {
        // With no login result the task only toasts, so no dialog exists and run returns null.
        assertNull(run(new LogoutTask(controller)));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // Assigning loginResult directly gives the task a logged-in state without the login flow.
        sdk.loginResult = new LoginResult(true, "t1", "g1", "u1");
        confirm(run(new LogoutTask(controller)));
        assertEquals(List.of("8:CODE_LOGOUT_SUCCESS!", "logout"), events);
        assertNull(sdk.loginResult);
        assertTrue(sdk.gameError);
    }

    /** A missing role is logged as an integration error; the heartbeat reaches the server. */
    @Test
    public void roleUploadChecksTheRoleAndHeartbeatIsAnswered() throws Exception {
        Logger.enabled = true;
        ShadowLog.clear();
        // An empty role info passes the check and logs nothing under the tag; a null role logs one
        // entry at ERROR level.
        new RoleUploadTask(controller, new CyvifenRoleInfo()).run();
        assertTrue(ShadowLog.getLogsForTag("CyvifenSdk_角色数据上传有误").isEmpty());
        new RoleUploadTask(controller, null).run();
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("CyvifenSdk_角色数据上传有误").get(0).type);

        new OnlineReporter(sdk).run();
        // The report is answered off the main thread, so await polls until the Online tag gets its
        // first entry.
        TestSupport.await(() -> !ShadowLog.getLogsForTag("CyvifenSdk_Online").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("CyvifenSdk_Online").get(0).msg.contains("online"));
    }
}
