/*
 * Counterpart of the alternate callback. The first returned KuaiMa ad is reported and delivered
 * through onKuaiMaAdLoaded only when its ad_layout is 4 or 5; other layouts or an empty list are
 * dropped. On failure, the wrapper's render info goes to the listener as a plain ad, but only
 * while the loader's activity and listener are both set.
 */
package app.ad.callback3;

import cn.lannenia.wlwalk.other.ad.AdLoader;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;
import cn.lannenia.wlwalk.other.ad.abbean.NewAdInfo;

import java.util.List;

import app.ad.callback3.kuaima.KuaiMaAdCallback;

public class KuaiMaAdLayoutCallback implements KuaiMaAdCallback {
    public final AdLoader loader;
    public final AdItemBean adItem;
    public final NewAdInfo.WapperBean wrapper;

    public KuaiMaAdLayoutCallback(AdLoader loader, AdItemBean adItem, NewAdInfo.WapperBean wrapper) {
        this.loader = loader;
        this.adItem = adItem;
        this.wrapper = wrapper;
    }

    @Override
    public void onKuaiMaAdsLoaded(List<ETKuaiMaAdData> list) {
        if (list != null && list.size() > 0) {
            ETKuaiMaAdData kuaiMaAdData = list.get(0);
            // 只处理布局类型为 4、5 的广告
            if (kuaiMaAdData.ad_layout == 5 || kuaiMaAdData.ad_layout == 4) {
                if (loader.iAdLoadedListener != null) {
                    // The report is sent before delivery, and both are skipped when no listener is
                    // set.
                    loader.adGetReport(adItem);
                    loader.iAdLoadedListener.onKuaiMaAdLoaded(kuaiMaAdData, adItem);
                }
            }
        }
    }

    @Override
    public void onKuaiMaAdsFailed() {
        // 加载失败时交给兜底广告
        if (wrapper.getRenderInfo() != null) {
            if (loader.activity != null) {
                if (loader.iAdLoadedListener != null) {
                    loader.iAdLoadedListener.onAdLoaded(wrapper.getRenderInfo());
                }
            }
        }
    }
}
