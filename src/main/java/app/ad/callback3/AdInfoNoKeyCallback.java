/*
 * Follows the same flow as the keyed ad info callback, but the loader is always called with an
 * empty ad key. Status 1000 with data loads the ads, other statuses toast the desc, and a request
 * failure toasts a fixed no-fill message.
 */
package app.ad.callback3;

import cn.lannenia.wlwalk.other.ad.AdLoader;
import cn.lannenia.wlwalk.other.ad.abbean.AdInfoBean;

import app.device.CommonUtils;

import app.api.error.ApiException;

import app.api.callback.ApiCallback;

public class AdInfoNoKeyCallback extends ApiCallback<AdInfoBean> {
    public final AdLoader loader;

    public AdInfoNoKeyCallback(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(AdInfoBean bn) {
        if (bn.status == 1000) {
            if (bn != null) {
                if (bn.data != null && bn.data.size() > 0) {
                    loader.loadAd(bn.data, "");
                    return;
                }
                // Status 1000 without data returns silently.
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
