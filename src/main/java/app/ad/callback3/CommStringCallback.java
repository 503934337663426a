/*
 * Callback for a string response that holds a loader but reacts to nothing. Start, success,
 * failure and finish all have empty bodies, so the response is dropped.
 */
package app.ad.callback3;

import cn.lannenia.wlwalk.component.base.bean.CommStringBean;
import cn.lannenia.wlwalk.other.ad.AdLoader;

import app.api.error.ApiException;

import app.api.callback.ApiCallback;

public class CommStringCallback extends ApiCallback<CommStringBean> {
    public final AdLoader loader;

    public CommStringCallback(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(CommStringBean bn) {

    }

    @Override
    public void onFail(ApiException ae) {

    }

    @Override
    public void onFinish() {

    }
}
