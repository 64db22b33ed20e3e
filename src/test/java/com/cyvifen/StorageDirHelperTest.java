/*
 * Checks StorageDirHelper's three FIREDG/PHONE_INFO paths under shared external storage, the app's
 * files directory and its external files directory. It also checks that getting a path creates the
 * directory, and that the getters return null when their root is unmounted or blocked.
 */
package com.cyvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageDirHelperTest {
    Application app = RuntimeEnvironment.getApplication();
    StorageDirHelper helper = new StorageDirHelper();

    @Test
    public void phoneInfoDirsAreCreatedUnderEachRoot() {
        // Storage is set to mounted first, because the external getters return null when storage
        // is unmounted, as the second test shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String tail = File.separator + "FIREDG" + File.separator + "PHONE_INFO";
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + tail, helper.getExternalPhoneInfoPath());
        assertEquals(app.getFilesDir().getAbsolutePath() + tail, helper.getInternalPhoneInfoPath(app));
        assertEquals(app.getExternalFilesDir("").getAbsolutePath() + tail, helper.getExternalAppPhoneInfoPath(app));
        // Only the getters ran before these checks, so they are what made the directories.
        assertTrue(new File(helper.getInternalPhoneInfoPath(app)).isDirectory());
        assertTrue(new File(helper.getExternalPhoneInfoPath()).isDirectory());
    }

    @Test
    public void unmountedStorageGivesNoExternalDirs() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertNull(helper.getExternalPhoneInfoPath());
        assertNull(helper.getExternalAppPhoneInfoPath(app));
        // A plain file named FIREDG where the directory belongs stops the directory tree from
        // being made, so the internal getter returns null.
        File blocker = new File(app.getFilesDir(), "FIREDG");
        assertTrue(blocker.createNewFile());
        assertNull("a file in the way of the directory", helper.getInternalPhoneInfoPath(app));
    }
}
