/*
 * Tests ObtainPictureUtils: the camera and gallery requests it starts, how onActivityResult turns
 * each result into one listener call, and its bitmap helpers for scaling, compressing and reading
 * bytes. Each listener call is recorded as one space-separated line of result code, request code,
 * Uri, file path and message.
 */
package com.fenrelia.thds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenrelia.KYPlatform;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObtainPictureUtilsTest {
    Activity activity;
    ObtainPictureUtils utils = new ObtainPictureUtils();
    List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        // A fresh Activity is set as the host's Activity before any picture call.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        KYPlatform.activity = activity;
        utils.addListener((resultCode, requestCode, url, file, msg) ->
                results.add(resultCode + " " + requestCode + " " + url + " " + file + " " + msg));
    }

    @Test
    public void cameraAndGalleryResultsReachTheListeners() throws Exception {
        String photo = new File(activity.getCacheDir(), "photo.jpg").getPath();
        utils.openCamera(photo);
        // The camera intent carries its output file as a content Uri whose authority is the
        // package name plus ".fileprovider".
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(activity.getPackageName() + ".fileprovider", uri.getAuthority());
        // With RESULT_OK and no data, the line reports -1 (RESULT_OK), the Uri handed to the
        // camera and the photo path.
        utils.onActivityResult(ObtainPictureUtils.TAKE_PHOTO, Activity.RESULT_OK, null);
        assertEquals(-1 + " 712010 " + uri + " " + photo + " success", results.get(0));

        File picked = new File(activity.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        String copy = new File(activity.getCacheDir(), "copy.png").getPath();
        utils.openPhotoAndCrop(copy);
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // The picked image comes back as a file Uri, and its bytes are copied to the path given to
        // openPhotoAndCrop.
        utils.onActivityResult(ObtainPictureUtils.CHOOSE_PHOTO_AND_CROP, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("-1 712021 " + Uri.fromFile(picked) + " " + copy + " success", results.get(1));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(copy).toPath()));
    }

    @Test
    public void failedPicksAndHostResults() {
        utils.openPhotoAndCrop("unused");
        // A cancelled pick with null data gives result code 0, a null Uri and file, and the
        // message "data is null".
        utils.onActivityResult(ObtainPictureUtils.CHOOSE_PHOTO_AND_CROP, Activity.RESULT_CANCELED, null);
        assertEquals("0 712020 null null data is null", results.get(0));

        // The same Intent is reused, and each putExtra below replaces fenrelia.Code before the
        // call.
        Intent host = new Intent().putExtra("fenrelia.OutputPath", "/out.png").putExtra("fenrelia.Msg", "ok");
        utils.onActivityResult(ObtainPictureUtils.FENRELIA_REQUEST_CODE, Activity.RESULT_OK, host.putExtra("fenrelia.Code", 0));
        utils.onActivityResult(ObtainPictureUtils.FENRELIA_REQUEST_CODE, Activity.RESULT_OK, host.putExtra("fenrelia.Code", -1));
        // Code 0 reports the output path, -1 reports no file, and 3 makes no listener call, which
        // the size check of 3 confirms.
        utils.onActivityResult(ObtainPictureUtils.FENRELIA_REQUEST_CODE, Activity.RESULT_OK, host.putExtra("fenrelia.Code", 3));
        assertEquals("-1 712030 null /out.png ok", results.get(1));
        assertEquals("-1 712030 null null ok", results.get(2));
        assertEquals(3, results.size());
        // A cancelled host result with null data still reaches the listener, with code 0 and every
        // other field null.
        utils.onActivityResult(ObtainPictureUtils.FENRELIA_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals("0 712030 null null null", results.get(3));
    }

    @Test
    public void imagesAreZoomedCompressedAndRead() throws Exception {
        // Width and height are set independently, so 40x20 becomes 20x30 and the aspect ratio is
        // not kept.
        Bitmap zoomed = utils.zoomImage(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), 20, 30);
        assertEquals(20, zoomed.getWidth());
        assertEquals(30, zoomed.getHeight());
        Bitmap image = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // compressImage recycles the bitmap it is given and returns another one, still 40 pixels
        // wide.
        Bitmap small = utils.compressImage(image, 100, "png");
        assertTrue(image.isRecycled());
        assertEquals(40, small.getWidth());

        File file = new File(activity.getCacheDir(), "img.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            zoomed.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file form works on the image at the path, and the file still holds data afterwards.
        utils.compressImage(file.getPath(), 100, "png");
        assertTrue(file.length() > 0);
        assertTrue(utils.getImgByteFromUri(activity, Uri.fromFile(file)).length > 0);

        // a noisy image stays above the limits at the lowest quality
        int[] pixels = new int[600 * 600];
        // A fixed seed keeps the noise the same on every run, and OR-ing in 0xff000000 makes each
        // pixel fully opaque.
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = random.nextInt() | 0xff000000;
        }
        Bitmap noise = Bitmap.createBitmap(pixels, 600, 600, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            noise.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        utils.compressImage(file.getPath(), 0, "png");
        // At quality 0, the bitmap form still returns the full 600-pixel width.
        assertEquals(600, utils.compressImage(noise, 0, "jpg").getWidth());
    }
}
