/*
 * Sends the Alipay binding request with the caller's map and turns the reply into view calls. The
 * server's message is toasted first, whatever the status, and only then does the status pick the
 * view call. A failed request toasts the generic service error instead.
 */
package cn.lannenia.wlwalk.module.accountmanage.present;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.bean.CommStringBean;

import app.accountmanage.view.BindAccountView;
import app.core.presenter.IPresenter;
import app.device.CommonUtils;
import app.wallet.api.AlipayBindApi;

import rx.Subscriber;

import java.util.HashMap;

/**
 * Presenter for binding the Alipay account withdrawals go to. A bound account clears the form
 * (the view closes with it); a refusal or failure shows the error.
 */
public class BindAlipayPresent implements IPresenter {

    public BindAccountView mIBindAccountView;//视图层接口类

    public AlipayBindApi mAlipayBindModel;//数据处理层接口类

    public BindAlipayPresent(BindAccountView iBindAccountView) {
        mIBindAccountView = iBindAccountView;
        // The API is built from the view's context, so the view must supply one when the presenter
        // is made.
        mAlipayBindModel = new AlipayBindApi(iBindAccountView.getContext());
    }

    /**
     * 绑定支付宝账号
     *
     * @param map map
     */
    public void bindAlipay(HashMap map) {
        mAlipayBindModel.bindAlipay(map, new Subscriber<CommStringBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                CommonUtils.showShortToastRes(R.string.txt_service_error);
                mIBindAccountView.showError();
            }

            @Override
            public void onNext(CommStringBean bean) {
                // The toast comes before the status check, so a success message shows too.
                CommonUtils.showShortToast(bean.desc);
                if (bean.status == 1000) {
                    mIBindAccountView.clearForm();
                } else {
                    mIBindAccountView.showError();
                }
            }
        });
    }
}
