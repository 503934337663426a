/*
 * Handles the ad-config response while the app is loading. On success it finds the first
 * ad_masters entry that has android_app_key and stores that key on the LoadingActivity. It then
 * saves the key to prefs, hands it to AdSdkHelper and initializes the SDK. An error only shows a
 * service-error toast and does not initialize the SDK.
 */
package app.accountmanage.listener;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.bean.CommStringBean;
import cn.lannenia.wlwalk.module.accountmanage.ui.LoadingActivity;

import ad.loader.AdSdkHelper;

import app.device.CommonUtils;
import app.device.PrefsManager;
import app.device.StringUtils;
import app.api.callback.ApiCallback;
import app.api.error.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取AppId的回调
 */
public class AdConfigCallback extends ApiCallback<CommStringBean> {

    public final LoadingActivity activity;

    public AdConfigCallback(LoadingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onStart() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(ApiException exc) {
        CommonUtils.showShortToastRes(R.string.txt_service_error);
    }

    @Override
    public void onSuccess(CommStringBean data) {
        try {
            // Only status 1000 is parsed; any other status skips straight to the app-id check
            // below.
            if (data.status == 1000) {
                JSONObject jsonData = new JSONObject(data.data.toString());
                if (jsonData.has("ad_masters")) {
                    // The array is parsed again from its string form. Entries are scanned in
                    // order, and the loop stops at the first one with the key, so later keys are
                    // ignored.
                    JSONArray jsonArray = new JSONArray(jsonData.optJSONArray("ad_masters").toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject js = jsonArray.optJSONObject(i);
                        if (js.has("android_app_key")) {
                            LoadingActivity.setAppId(activity, js.optString("android_app_key"));
                            break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed payload is only logged; execution continues below, so the SDK is still
            // initialized.
            e.printStackTrace();
        }
        // The app id is read back from the activity, so one set there earlier still counts when
        // parsing found none.
        if (!StringUtils.isEmpty(LoadingActivity.getAppId(activity))) {
            PrefsManager.getInstance(activity).setAppId(LoadingActivity.getAppId(activity));
            AdSdkHelper.setAppId(LoadingActivity.getAppId(activity));
        } else {
            // Without an app id the placeholder id is used, and nothing is written to prefs.
            AdSdkHelper.setAppId("YOUR_AD_APP_ID");
        }
        // Initialization runs on every success path, always after the app id has been set.
        AdSdkHelper.ensureInit(activity);
    }

}
