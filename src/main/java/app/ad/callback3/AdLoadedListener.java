/*
 * Callbacks the loader uses to hand a loaded ad to its host, one per kind of result. In the shown
 * callers, the KuaiMa and feed variants fire right after the item is reported through adGetReport.
 */
package app.ad.callback3;

import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;
import cn.lannenia.wlwalk.other.ad.abbean.InSpireBean;
import cn.lannenia.wlwalk.other.ad.abbean.NewAdInfo;
import cn.lannenia.wlwalk.other.ad.abbean.TTAdBean;

/**
 * 广告加载完成回调
 */
public interface AdLoadedListener {

    void onAdLoaded(AdItemBean item);

    void onKuaiMaAdLoaded(ETKuaiMaAdData kuaiMaAdData, AdItemBean item);

    void onInspireLoaded(InSpireBean item);

    void onWrapperLoaded(NewAdInfo.WapperBean item);

    void onTtAdLoaded(TTAdBean ttAdBean, AdItemBean adItem);

    void onKuaiMaAdAlternate(ETKuaiMaAdData kuaiMaAdData, AdItemBean adItem);
}
