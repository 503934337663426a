/*
 * Receives TTNativeAd interaction callbacks for an ad owned either by WithDrawActivity or by a
 * TouTiaoAdViewHolderBinder, with one constructor for each owner. All three callbacks have empty
 * bodies, so clicks and impressions change no state here.
 */
package app.accountmanage.listener;

import android.view.View;

import cn.lannenia.wlwalk.module.accountmanage.ui.WithDrawActivity;

import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * 头条信息流广告交互回调 (withdraw page card and wallet list card). The SDK opens the ad itself on a
 * click; these screens send no stats of their own for an ad, as their KuaiMa cards don't either.
 */
public class TouTiaoAdInteractionListener implements TTNativeAd.AdInteractionListener {
    public final WithDrawActivity activity;
    public final TouTiaoAdViewHolderBinder binder;

    /**
     * Each constructor sets exactly one of activity and binder and leaves the other null, so any
     * code that reads them must check which one is present.
     */
    public TouTiaoAdInteractionListener(WithDrawActivity activity) {
        this.activity = activity;
        this.binder = null;
    }

    public TouTiaoAdInteractionListener(TouTiaoAdViewHolderBinder binder) {
        this.activity = null;
        this.binder = binder;
    }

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
