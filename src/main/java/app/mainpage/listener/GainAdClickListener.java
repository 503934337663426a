/*
 * Reports each creative click on a feed ad in the gain page fragment, using the fragment's
 * activity and the extra JSON.
 */
package app.mainpage.listener;

import android.view.View;

import cn.lannenia.wlwalk.module.mainpage.ui.MainPageGainFragment;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import org.json.JSONObject;

import app.core.common.component.statistics.AdReporter;

/**
 * 信息流广告点击上报
 */
public class GainAdClickListener implements TTNativeAd.AdInteractionListener {
    /**
     * Reports creative clicks on a feed ad. Plain clicks and shows are not reported.
     */
    public final MainPageGainFragment fragment;
    public final JSONObject extra;

    /**
     * Neither argument is checked; a null extra would fail only when a creative click arrives and
     * toString is called.
     */
    public GainAdClickListener(MainPageGainFragment fragment, JSONObject extra) {
        this.fragment = fragment;
        this.extra = extra;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
    }

    /**
     * getActivity() is read at click time, so a fragment detached by then passes null to the
     * reporter.
     */
    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        // The extra JSON is turned into text only at click time, so later changes to it are
        // included.
        AdReporter.report(fragment.getActivity(), -108, 8002, "", extra.toString(), "");
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
    }
}
