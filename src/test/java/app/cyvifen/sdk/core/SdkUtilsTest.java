/*
 * Exercises SdkUtils and FieldValidator under Robolectric: request signing and value encoding,
 * decoding of encoded JSON, map-to-JSON conversion, device ids, meta-data, permissions, toasts and
 * field checks. setUp gives a fresh CyvifenSdk a live activity, and tearDown resets the static
 * CommonParams fields the signing test changes so they cannot leak into other tests.
 */
package app.cyvifen.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import app.check.FieldValidator;
import app.core.CyvifenSdk;

import com.cyvifen.CommonParams;
import com.cyvifen.TestSupport;
import com.cyvifen.sdk.utils.EncryptUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        CyvifenSdk.instance = null;
        CyvifenSdk.getInstance().activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        CommonParams.gameId = "";
        CommonParams.collected = false;
    }

    @Test
    public void signParamsSignsEveryParamAndEncodesTheValues() {
        CommonParams.gameId = "7";
        CommonParams.collected = true;
        Map<String, String> one = new HashMap<>();
        one.put("role", "1");
        Map<String, String> signed = SdkUtils.signParams(one);
        Map<String, String> merged = CommonParams.buildParams();
        merged.putAll(one);
        // The sign is taken over the common params plus the caller's raw values, then
        // Base64-encoded; the caller's map still holds "1" here, so signParams must leave it
        // unchanged.
        assertEquals(EncryptUtils.encode(EncryptUtils.sign(merged)), signed.get("sign"));
        assertEquals(EncryptUtils.encode("1"), signed.get("role"));
        assertEquals(EncryptUtils.encode("7"), signed.get("game_id"));
        // transmission_mod comes back raw as "2" while role and game_id are encoded, e.g. game_id
        // "7" becomes encode("7").
        assertEquals("2", signed.get("transmission_mod"));
        one.put("role", "2");
        // Changing one value changes the sign, so every param takes part in it.
        assertNotEquals(signed.get("sign"), SdkUtils.signParams(one).get("sign"));
    }

    @Test
    public void decodeParamsAndMapToJsonKeepArraysAndObjects() throws Exception {
        JSONObject encoded = new JSONObject().put("list", EncryptUtils.encode("[1,2]"))
                .put("order", EncryptUtils.encode("{\"id\":5}")).put("name", EncryptUtils.encode("ab")).put("empty", "");
        // Each decoded value that is itself JSON text becomes a nested array or object; the empty
        // value is dropped, and null input gives "{}".
        JSONObject decoded = new JSONObject(SdkUtils.decodeParams(encoded.toString()));
        assertEquals(2, decoded.getJSONArray("list").getInt(1));
        assertEquals(5, decoded.getJSONObject("order").getInt("id"));
        assertEquals("ab", decoded.getString("name"));
        assertFalse(decoded.has("empty"));
        assertEquals("{}", SdkUtils.decodeParams(null));

        Map<String, String> map = new HashMap<>();
        map.put("list", "[1,2]");
        map.put("order", "{\"id\":5}");
        map.put("gone", null);
        // mapToJson parses JSON-looking strings the same way and omits keys whose value is null.
        JSONObject json = new JSONObject(SdkUtils.mapToJson(map));
        assertEquals(2, json.getJSONArray("list").length());
        assertEquals(5, json.getJSONObject("order").getInt("id"));
        assertFalse(json.has("gone"));
    }

    @Test
    public void deviceInfoMetaDataAndPermissions() {
        // The id has 36 characters of hex digits and dashes, and repeat calls return the same id.
        assertTrue(SdkUtils.getDeviceId().matches("[0-9a-f-]{36}"));
        assertEquals(SdkUtils.getDeviceId(), SdkUtils.getDeviceId());
        // Under this setup cyvifen_ad_channel reads as "0", and an absent key gives "" rather than
        // null.
        assertEquals("0", SdkUtils.getMetaData(app, "cyvifen_ad_channel"));
        assertEquals("", SdkUtils.getMetaData(app, "missing"));
        assertEquals("860000", SdkUtils.parsePhoneInfo("{\"imei\":\"860000\"}").imei);
        // Text that is not JSON yields null rather than a partial result.
        assertNull(SdkUtils.parsePhoneInfo("imei=860000"));
        assertFalse(SdkUtils.hasPermission(app, Manifest.permission.READ_PHONE_STATE));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(SdkUtils.hasPermission(app, Manifest.permission.READ_PHONE_STATE));
        // External storage is marked mounted first; each of the three returned paths must end in
        // FIREDG/PHONE_INFO and exist as a directory afterwards.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<String> dirs = SdkUtils.getDeviceIds(app);
        assertEquals(3, dirs.size());
        for (String dir : dirs) {
            assertTrue(dir, dir.endsWith("FIREDG" + File.separator + "PHONE_INFO") && new File(dir).isDirectory());
        }
    }

    @Test
    public void toastAndFieldValidator() throws Exception {
        SdkUtils.showToast("hi");
        TestSupport.await(() -> "hi".equals(ShadowToast.getTextOfLatestToast()));

        FieldValidator validator = new FieldValidator();
        assertTrue(validator.isValidate("123", "\\d+"));
        assertFalse(validator.isValidate("12a", "\\d+"));
        // Empty input fails even though \d* matches the empty string, so emptiness is rejected
        // apart from the pattern.
        assertFalse(validator.isValidate("", "\\d*"));
        // A 13-digit millisecond value is cut to its first 10 digits, e.g. 1234567890123 gives
        // 1234567890; a 10-digit value is returned as is.
        assertEquals("1234567890", validator.formatTime("1234567890123"));
        assertEquals("1234567890", validator.formatTime("1234567890"));
        assertTrue(validator.check());
        validator.errorMsg = "role_id is empty";
        // check passes while errorMsg is unset; once it is set, check fails and toasts a text
        // starting with that message.
        assertFalse(validator.check());
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast().startsWith("role_id is empty"));
    }
}
