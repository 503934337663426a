package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.module.accountmanage.ui.LoadingActivityTest;

/** Started by the splash, a location fix is looked up as a city on the weather server and kept. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @Test
    public void fixIsLookedUpAsCityAndKeptAFailedFixReusesTheLastOne() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsManager prefs = PrefsManager.getInstance(app);
        // the splash starts it once location is granted; the served AMap SDK starts its location
        // service (no device here: no fix comes from it)
        TestWLwalkApp.answerPermissions(LoadingActivityTest.launch(), true);
        TestWLwalkApp.await(() -> LocationHelper.instance != null && LocationHelper.instance.locationClient.isStarted());
        LocationHelper helper = LocationHelper.instance;
        assertEquals("com.amap.api.location.APSService",
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // the fix, delivered to the listener as the SDK delivers it
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(30.6);
        fix.setLongitude(104.1);
        fix.setProvince("四川省");
        fix.setCity("成都市");
        fix.setDistrict("武侯区");
        fix.setAdCode("510107");
        helper.onLocationChanged(fix);
        TestWLwalkApp.await(() -> !prefs.getLocationInfo().isEmpty());
        JsonObject info = JsonParser.parseString(prefs.getLocationInfo()).getAsJsonObject();
        assertEquals("成都", info.get("name").getAsString());
        assertEquals("101270101", info.get("cityid").getAsString());
        assertEquals("30.6", info.get("lat").getAsString());
        assertEquals("104.1", info.get("lng").getAsString());
        assertEquals("武侯区", helper.district);

        // a failed fix changes nothing, yet the lookup runs again with the last place
        long first = prefs.getLastLocationSuccessTimes();
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        helper.onLocationChanged(failed);
        TestWLwalkApp.await(() -> prefs.getLastLocationSuccessTimes() > first);
        assertEquals("30.6", helper.latitude);

        LocationHelper.release();
        assertNull(LocationHelper.instance);
        assertNull(helper.locationClient);
    }
}
