/*
 * Receives click and show events of a native ad on InVisePhotoActivity. All three hooks are empty,
 * and the activity is only stored.
 */
package app.ad.listener;

import android.view.View;

import cn.lannenia.wlwalk.module.ad.ui.InVisePhotoActivity;

import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * 插屏头条广告交互回调. The SDK opens the ad itself on a click; the screen's result (the shown
 * item) does not depend on it, so nothing is reported here.
 */
public class InVisePhotoTtInteractionListener implements TTNativeAd.AdInteractionListener {
    public final InVisePhotoActivity activity;

    public InVisePhotoTtInteractionListener(InVisePhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Both click hooks are no-ops, so a click adds nothing beyond what the SDK does by itself.
     */
    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
    }
}
