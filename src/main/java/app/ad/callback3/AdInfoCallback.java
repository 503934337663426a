/*
 * Turns an ad info response into a load call on the loader with the key given at construction. Any
 * status other than 1000 shows the response desc as a toast, and a failed request shows a fixed
 * no-fill toast.
 */
package app.ad.callback3;

import cn.lannenia.wlwalk.other.ad.AdLoader;
import cn.lannenia.wlwalk.other.ad.abbean.AdInfoBean;

import app.device.CommonUtils;

import app.api.error.ApiException;

import app.api.callback.ApiCallback;

/**
 * 广告信息回调
 */
public class AdInfoCallback extends ApiCallback<AdInfoBean> {
    public final AdLoader loader;
    public final String adKey;

    public AdInfoCallback(AdLoader loader, String adKey) {
        this.loader = loader;
        this.adKey = adKey;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(AdInfoBean bn) {
        if (bn.status == 1000) {
            if (bn != null) {
                if (bn.data != null && bn.data.size() > 0) {
                    loader.loadAd(bn.data, adKey);
                    return;
                }
                // Status 1000 with null or empty data ends here without a toast.
                return;
            }
        }
        CommonUtils.showShortToast(bn.desc);
    }

    @Override
    public void onFail(ApiException ae) {
        CommonUtils.showShortToast("暂无广告填充");
    }

    @Override
    public void onFinish() {

    }
}
