/*
 * Fills the common request parameters from a caller's map and checks the fixed keys, the stored
 * token and AAID, and the 64-character app_sign. The sign must be the same for the same values and
 * different for a different value. Stored values are changed through the PrefsManager singleton,
 * so each fill reflects what was set just before it.
 */
package app.network.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.device.PrefsManager;

/**
 * The common params every request carries, signed last.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestParamsBuilderTest {

    /**
     * Every call starts from the same caller values, so any difference in app_sign comes only from
     * steps; the fixed app_ts keeps time out of the signature.
     */
    private HashMap<String, Object> fill(Context context, Object steps) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("steps", steps);
        params.put("app_ts", 1700000000000L);
        params.put("aaid", "from-caller");
        RequestParamsBuilder.fillCommonParams(context, params);
        return params;
    }

    @Test
    public void commonParamsAreSignedFromTheirValues() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsManager.getInstance(context).setAcctk("token-1");
        HashMap<String, Object> first = fill(context, "100");

        assertEquals("wlwalk_android", first.get("app_key"));
        assertEquals("token-1", first.get("acctk"));
        assertEquals("ANDROID", first.get("up"));
        // aaid is always the stored one, whatever the caller put
        assertEquals(PrefsManager.getInstance(context).getAaid(), first.get("aaid"));
        // The signature is 64 characters long.
        assertEquals(64, first.get("app_sign").toString().length());
        // the same values sign the same, another value signs otherwise
        assertEquals(first.get("app_sign"), fill(context, "100").get("app_sign"));
        assertNotEquals(first.get("app_sign"), fill(context, "101").get("app_sign"));
        // sex is sent only as 0 or 1
        assertEquals(0, first.get("sex"));
        // With 2 stored, the sex key is left out entirely rather than sent; the earlier fill sent
        // the default stored value, 0.
        PrefsManager.getInstance(context).setSex(2);
        assertFalse(fill(context, "100").containsKey("sex"));
    }
}
