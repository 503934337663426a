/*
 * Built for one lookup with the queried coordinates and the LocationHelper. Only the helper's
 * context is used, to reach PrefsManager, and only onSuccess is overridden here.
 */
package app.device;

import app.api.callback.ApiCallback;
import cn.lannenia.wlwalk.module.mainpage.bean.CityBean;
import cn.lannenia.wlwalk.module.mainpage.bean.CityResultBean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * LocationHelper's city lookup answer: on success (status 1000 with a city) the first city, with
 * the latitude and longitude it was looked up for, is kept as pref locationInfo (JSON: CityBean's
 * fields plus lat, lng) and the time as lastLocationSuccessTimes. Anything else keeps the last ones.
 */
public class WeatherCallback extends ApiCallback<CityResultBean> {
    public final LocationHelper helper;
    public final String latitude;
    public final String longitude;

    public WeatherCallback(LocationHelper helper, String latitude, String longitude) {
        this.helper = helper;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onSuccess(CityResultBean result) {
        // The checks run in this order so each later one can dereference safely; e.g. status 1000
        // with an empty data list stores nothing.
        if (result == null || result.status != 1000 || result.data == null || result.data.isEmpty()) {
            return;
        }
        CityBean city = result.data.get(0);
        JsonObject info = new Gson().toJsonTree(city).getAsJsonObject();
        // Added after the Gson tree is built, so lat and lng replace any city field with the same
        // name.
        info.addProperty("lat", latitude);
        info.addProperty("lng", longitude);
        PrefsManager prefs = PrefsManager.getInstance(helper.context);
        prefs.setLocationInfo(info.toString());
        prefs.setLastLocationSuccessTimes(System.currentTimeMillis());
    }
}
