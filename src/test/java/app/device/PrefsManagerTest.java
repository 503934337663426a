/*
 * Checks the identifiers that PrefsManager stores and how RequestParamsBuilder.fillCommonParams
 * copies them into a request's parameters. Both tests use the one PrefsManager instance of the
 * Robolectric application, so a value set through it is what the next getter and the next params
 * map see. The first test depends on the application's start having already run; the second
 * switches the phone-state permission through Robolectric's shadow to watch the IMEI go from empty
 * to stored.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.network.config.RequestParamsBuilder;

/** OAID/AAID read once at the app's start; the device's identity; both as requests send them. */
@RunWith(RobolectricTestRunner.class)
public class PrefsManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsManager prefs = PrefsManager.getInstance(app);

    /**
     * A new map is filled on each call, so every assertion sees the params built from the values
     * stored at that moment.
     */
    private HashMap<String, Object> commonParams() {
        HashMap<String, Object> params = new HashMap<>();
        RequestParamsBuilder.fillCommonParams(app, params);
        return params;
    }

    @Test
    public void appStartStoresTheOaidOnceAndRequestsSendIt() {
        // isUuidSeted being true shows the start-up work ran before the test body, and the OAID
        // and AAID it loaded must both be non-empty.
        assertTrue(prefs.isUuidSeted());
        assertFalse(prefs.getOaid().isEmpty() || prefs.getAaid().isEmpty());
        assertEquals(prefs.getOaid(), commonParams().get("oaid"));
        assertEquals(prefs.getAaid(), commonParams().get("aaid"));
        // A stored OAID must survive another loadIdentifiers call: "kept" is still returned
        // afterwards.
        prefs.setOaid("kept");
        OaidHelper.getInstance(app).loadIdentifiers();
        assertEquals("kept", prefs.getOaid());
    }

    @Test
    public void imeiNeedsThePhonePermissionAndMakesTheDeviceId() {
        // a device answers android_id under Settings.System too (moved to Secure); Robolectric needs it put there
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Without the permission the getter gives "" and stores nothing under "device_imei", so a
        // later grant is read fresh instead of from a stored empty value.
        assertEquals("", prefs.getImei());
        assertEquals("", prefs.getValue("device_imei", ""));

        // from API 29 the IMEI is the Android ID, kept once read
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("a1b2c3d4e5f60718", prefs.getImei());
        assertEquals("a1b2c3d4e5f60718", prefs.getValue("device_imei", ""));
        HashMap<String, Object> params = commonParams();
        assertEquals("a1b2c3d4e5f60718", params.get("imei_idfa"));
        // device_id is the MD5 hex of the IMEI followed by the stored MAC, so it changes if either
        // part changes.
        assertEquals(CommonUtils.md5Hex(("a1b2c3d4e5f60718" + prefs.getMac()).getBytes()), params.get("device_id"));
        // from API 29 the platform refuses the subscriber id to all but privileged apps: no IMSI, no crash
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setSubscriberId("460001234567890");
        // A subscriber id is set but its read is refused, and getImsi must turn that refusal into
        // "" rather than let it escape.
        shadowOf(phone).setReadPhoneStatePermission(false);
        assertEquals("", prefs.getImsi());

        // An 11-digit number starting with 1 passes with or without the country prefix; one
        // starting with 2, or one digit short, fails.
        assertTrue(CommonUtils.isPhoneNumber("13800138000") && CommonUtils.isPhoneNumber("+8613800138000"));
        assertFalse(CommonUtils.isPhoneNumber("23800138000") || CommonUtils.isPhoneNumber("1380013800"));
    }
}
