/*
 * Handles the inspire ad response. Both success and failure clear the loader's extend_param and
 * superExtendParam, so each request uses those values once.
 */
package app.ad.callback3;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.other.ad.AdLoader;
import cn.lannenia.wlwalk.other.ad.abbean.InSpireBean;

import app.device.CommonUtils;

import app.api.error.ApiException;

import app.api.callback.ApiCallback;

public class InSpireCallback extends ApiCallback<InSpireBean> {
    public final AdLoader loader;
    public final String taskKey;

    public InSpireCallback(AdLoader loader, String taskKey) {
        this.loader = loader;
        this.taskKey = taskKey;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFail(ApiException e) {
        loader.extend_param = null;
        loader.superExtendParam = null;
        CommonUtils.showShortToastRes(R.string.txt_service_error);
    }

    @Override
    public void onSuccess(InSpireBean ins) {
        // superExtendParam is copied into the data's type before the next lines clear it, so this
        // order must stay.
        ins.data.setType(loader.superExtendParam);
        loader.extend_param = null;
        loader.superExtendParam = null;
        ins.data.setTask_key(taskKey);
        // Only status 1000 with a listener present reaches onInspireLoaded, after the loader's
        // tongji call. Without a listener, nothing happens and no toast is shown.
        if (ins.status == 1000) {
            if (loader.iAdLoadedListener != null) {
                loader.tongji(ins);
                loader.iAdLoadedListener.onInspireLoaded(ins);
            }
        } else {
            CommonUtils.showShortToast(ins.desc);
        }
    }

    @Override
    public void onFinish() {

    }
}
