/*
 * Builds a GET request with the ad id and lets HttpClient parse the answer into KuaiMaReply. That
 * answer becomes one call on the KuaiMaAdCallback: loaded with a non-empty list, or failed.
 */
package app.common.core.ad.loader.kuaima;

import android.app.Activity;

import cn.lannenia.wlwalk.other.Constance;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;

import app.ad.callback3.kuaima.KuaiMaAdCallback;
import app.api.callback.ApiCallback;
import app.api.error.ApiException;
import app.network.config.http.HttpClient;

import java.util.HashMap;
import java.util.List;

/**
 * Asks the KuaiMa ad network for the ads of one ad id. The network answers
 * {"code":0,"msg":"ok","data":[ad...]}; any other code, no ads or no answer is a failure.
 */
public class KuaiMaLoader {
    public final Activity activity;
    public final KuaiMaAdCallback callback;

    public KuaiMaLoader(Activity activity, KuaiMaAdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void loadAd(String adId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_id", adId);
        HttpClient.getInstance().get(Constance.APIAdUrl, params, new ApiCallback<KuaiMaReply>() {
            @Override
            public void onSuccess(KuaiMaReply reply) {
                // For example, {"code":0,"data":[]} still fails, because an empty list counts as
                // no ads; code 1 fails whatever data holds.
                if (reply.code == 0 && reply.data != null && !reply.data.isEmpty()) {
                    callback.onKuaiMaAdsLoaded(reply.data);
                } else {
                    callback.onKuaiMaAdsFailed();
                }
            }

            @Override
            public void onFail(ApiException e) {
                // onError keeps the base no-op, so a failed request that reaches both hooks still
                // reports only one failure.
                callback.onKuaiMaAdsFailed();
            }
        });
    }

    /**
     * Its public fields mirror the keys of the network's answer: code, msg and data.
     */
    public static class KuaiMaReply {
        public int code;
        public String msg;
        public List<ETKuaiMaAdData> data;
    }
}
