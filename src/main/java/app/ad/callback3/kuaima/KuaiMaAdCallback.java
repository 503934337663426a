/*
 * Receives the outcome of a KuaiMa load: either a list of ads or a failure that carries no
 * details.
 */
package app.ad.callback3.kuaima;

import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;

import java.util.List;

/**
 * The answer of one KuaiMa ad request.
 */
public interface KuaiMaAdCallback {
    void onKuaiMaAdsLoaded(List<ETKuaiMaAdData> list);

    void onKuaiMaAdsFailed();
}
