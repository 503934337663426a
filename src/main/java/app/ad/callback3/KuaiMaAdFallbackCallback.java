/*
 * Handles the alternate KuaiMa load using only the first returned ad. When its ad_layout is
 * neither 4 nor 5, the ad is reported and passed to the listener's alternate callback. On failure,
 * the wrapper's render info goes to the loader's loadTTInfo when its master_enum fits the literal
 * below.
 */
package app.ad.callback3;

import cn.lannenia.wlwalk.other.ad.AdLoader;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;
import cn.lannenia.wlwalk.other.ad.abbean.NewAdInfo;

import java.util.List;

import app.ad.callback3.kuaima.KuaiMaAdCallback;

public class KuaiMaAdFallbackCallback implements KuaiMaAdCallback {
    public final AdLoader loader;
    public final AdItemBean adItem;
    public final NewAdInfo.WapperBean wrapper;

    public KuaiMaAdFallbackCallback(AdLoader loader, AdItemBean adItem, NewAdInfo.WapperBean wrapper) {
        this.loader = loader;
        this.adItem = adItem;
        this.wrapper = wrapper;
    }

    @Override
    public void onKuaiMaAdsLoaded(List<ETKuaiMaAdData> list) {
        if (list != null && list.size() > 0) {
            ETKuaiMaAdData kuaiMaAdData = list.get(0);
            // 处理布局类型不是 4、5 的广告
            if (kuaiMaAdData.ad_layout != 5 && kuaiMaAdData.ad_layout != 4) {
                if (loader.iAdLoadedListener != null) {
                    loader.adGetReport(adItem);
                    loader.iAdLoadedListener.onKuaiMaAdAlternate(kuaiMaAdData, adItem);
                }
            }
        }
    }

    @Override
    public void onKuaiMaAdsFailed() {
        // 兜底广告为头条时改为加载头条广告
        if (wrapper.getRenderInfo() != null) {
            AdItemBean fallbackItem = wrapper.getRenderInfo();
            // contains tests whether master_enum is part of the literal, so "TOUTIAO" passes and
            // so does a substring such as "TIAO". Any other value loads nothing.
            if ("TOUTIAO".contains(fallbackItem.getMaster_enum())) {
                loader.loadTTInfo(fallbackItem);
            }
        }
    }
}
