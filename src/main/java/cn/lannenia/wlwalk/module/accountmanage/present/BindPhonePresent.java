/*
 * Runs two requests of the phone binding flow through TelBindApi and maps each reply to view
 * calls. Success is silent apart from the view call. A refusal toasts the server's desc and a
 * network failure toasts the generic error; both end in the view's failure call so the user can
 * try again.
 */
package cn.lannenia.wlwalk.module.accountmanage.present;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.bean.CommStringBean;

import app.accountmanage.view.WithDrawView;
import app.core.presenter.IPresenter;
import app.device.CommonUtils;
import app.wallet.api.TelBindApi;

import rx.Subscriber;

import java.util.HashMap;

/**
 * Presenter for binding a phone: sends the SMS code (the view starts its countdown, or resets the
 * button on failure) and binds the phone with the code (the view closes with its result).
 */
public class BindPhonePresent implements IPresenter {

    public WithDrawView mIBindPhoneView;//视图层接口类

    public TelBindApi mTelBindModel;//数据处理层接口类

    public BindPhonePresent(WithDrawView iBindPhoneView) {
        mIBindPhoneView = iBindPhoneView;
        // The API takes the view's context; each map is forwarded as given.
        mTelBindModel = new TelBindApi(iBindPhoneView.getContext());
    }

    /**
     * 获取验证码
     *
     * @param map map
     */
    public void getCode(HashMap map) {
        mTelBindModel.sendPhoneVerifyCode(map, new Subscriber<CommStringBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                CommonUtils.showShortToastRes(R.string.txt_service_error);
                // Failure and refusal both reset the code button, letting the user ask for another
                // code.
                mIBindPhoneView.resetGetCode();
            }

            @Override
            public void onNext(CommStringBean bean) {
                // Status 1000 toasts nothing here; only showCodeSent reacts.
                if (bean.status == 1000) {
                    mIBindPhoneView.showCodeSent();
                } else {
                    CommonUtils.showShortToast(bean.desc);
                    mIBindPhoneView.resetGetCode();
                }
            }
        });
    }

    /**
     * 绑定手机号
     *
     * @param map map
     */
    public void doBindPhone(HashMap map) {
        mTelBindModel.bindTel(map, new Subscriber<CommStringBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                CommonUtils.showShortToastRes(R.string.txt_service_error);
                // Network failure and refusal both end in showBindFailed; only the toast text
                // differs.
                mIBindPhoneView.showBindFailed();
            }

            @Override
            public void onNext(CommStringBean bean) {
                if (bean.status == 1000) {
                    mIBindPhoneView.showBindSuccess();
                } else {
                    CommonUtils.showShortToast(bean.desc);
                    mIBindPhoneView.showBindFailed();
                }
            }
        });
    }
}
