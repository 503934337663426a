/*
 * Reports taps on the creative of a native ad shown in DivideRaceActivity through AdReporter,
 * while plain clicks and ad impressions trigger nothing.
 */
package app.race.listener;

import android.view.View;

import app.core.common.component.statistics.AdReporter;

import cn.lannenia.wlwalk.module.activity.ui.DivideRaceActivity;

import com.bytedance.sdk.openadsdk.TTNativeAd;

public class DivideRaceAdListener implements TTNativeAd.AdInteractionListener {

    public final DivideRaceActivity activity;

    public DivideRaceAdListener(DivideRaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {}

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        // The extra parameter is JSON built by the activity from the pair ad_source=1, and the
        // codes and empty strings are passed exactly as written.
        AdReporter.report(activity, -203, 8001, "",
                DivideRaceActivity.buildJsonParam(activity, "ad_source", "1"), "");
    }

    @Override
    public void onAdShow(TTNativeAd ad) {}
}
