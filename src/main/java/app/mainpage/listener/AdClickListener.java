/*
 * Reports clicks on a native ad's creative for the main page. The fragment supplies the Activity
 * and adData supplies the payload to report; the other two callbacks do nothing.
 */
package app.mainpage.listener;

import android.view.View;

import cn.lannenia.wlwalk.module.mainpage.ui.MainPageFragment;

import app.core.common.component.statistics.AdReporter;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import org.json.JSONObject;

/**
 * 点击穿山甲广告回调
 */
public class AdClickListener implements TTNativeAd.AdInteractionListener {
    public final MainPageFragment fragment;
    public final JSONObject adData;

    public AdClickListener(MainPageFragment fragment, JSONObject adData) {
        this.fragment = fragment;
        this.adData = adData;
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        // Sends adData serialized as a JSON string. Because onAdShow and onAdClicked are empty,
        // only creative clicks produce a report.
        AdReporter.reportAdClick(fragment.getActivity(), -107, 8001, "", adData.toString(), "");
    }

    @Override
    public void onAdShow(TTNativeAd ad) {

    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {

    }
}
