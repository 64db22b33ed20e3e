/*
 * Plays the host's part once against the real FenreliaSDK plug-in: init, login through the page,
 * pay, three role commands, pause, logout and back press. It prints the pay price and every
 * callback the host received instead of asserting. Each step waits on the previous one's visible
 * effect, such as a started intent, a host callback or a dialog, before the next call.
 */
package com.cyvifen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyvifen.sdk.defaultSdk.CyvifenGameActivity;
import com.cyvifen.sdk.open.CyvifenSDK;
import com.fenrelia.KYPlatform;
import com.teltatix.cyvifen.FenreliaSDK;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The start: plays the host's part against the real plug-in and prints what the host receives. */
@RunWith(RobolectricTestRunner.class)
public class HostStart {
    @Test
    public void run() throws Exception {
        Activity activity = TestSupport.start();
        for (String name : new String[] {"sdkidConfig", "sdkgameId", "sdkchannelId"}) {
            // Each file's content is its own name, so the printed login query shows which file
            // each value came from.
            Files.write(new File(activity.getFilesDir(), name + ".txt").toPath(), name.getBytes());
        }
        List<String> host = KYPlatform.getInstance().callbacks;
        FenreliaSDK plugin = new FenreliaSDK();
        plugin.setActivity(activity);
        plugin.onCreate(null);
        TestSupport.await(() -> CyvifenSDK.getInstance().isInitFinish);
        plugin.showLogin("");
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // the user signs in on the login page, whose script calls js2java.login
        Intent page = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(CyvifenGameActivity.class, page).setup().get()
                .login("{\"username\":\"player1\",\"password\":\"secret\"}");
        // Waiting for the login callback ensures showPay runs with a logged-in user.
        TestSupport.await(() -> host.stream().anyMatch(c -> c.startsWith("2001:")));
        plugin.showPay("{\"billNO\":\"B1\",\"produceId\":\"p1\",\"payName\":\"gems\",\"payNum\":\"648\","
                + "\"serverId\":\"s1\",\"roleId\":\"r1\",\"nick\":\"hero\",\"level\":\"5\"}");
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // With payNum 648 the printed price is derived the same way as in the plug-in's pay test.
        System.out.println("pay page opened, price " + shadowOf(activity).getNextStartedActivity().getStringExtra("price"));
        for (String cmd : new String[] {"createRole", "enterGameServer", "levelChange"}) {
            plugin.sendData("{\"cmd\":\"" + cmd + "\",\"serverId\":\"s1\",\"serverName\":\"S1\",\"roleId\":\"r1\","
                    + "\"nick\":\"hero\",\"level\":\"5\"}");
        }
        // onPause is where the plug-in saves its recorded events.
        plugin.onPause();
        plugin.loginOut("");
        // the user confirms the switch-account dialog
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The logout callback is awaited so the exit dialog is the last thing shown.
        TestSupport.await(() -> host.stream().anyMatch(c -> c.startsWith("2006:")));
        plugin.PressBack("");
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof ExitDialog);
        System.out.println("exit dialog shown");
        // Prints every host callback, in the order received.
        System.out.println("host received: " + host);
    }
}
