/*
 * Two POST requests for phone binding: one asks for a verification code and the other submits the
 * binding. Both return a CommStringBean to the caller's observer via subscribeUntilDestroy.
 */
package app.wallet.api;

import android.content.Context;

import cn.lannenia.wlwalk.component.base.bean.CommStringBean;

import app.core.rx.bind.LifecycleBinder;
import app.network.config.http.HttpClient;

import rx.Observable;
import rx.Observer;

import java.util.HashMap;

public class TelBindApi extends LifecycleBinder {

    public TelBindApi(Context context) {
        super(context);
    }

    public void sendPhoneVerifyCode(HashMap paras, Observer<CommStringBean> subscriber) {
        // Both requests post the caller's paras unchanged; nothing here checks the parameter
        // names.
        Observable<CommStringBean> ob = HttpClient.getInstance().post("https://api.stepapp.example/step/api/verify_code/phone", paras, CommStringBean.class);
        subscribeUntilDestroy(ob, subscriber);
    }

    public void bindTel(HashMap paras, Observer<CommStringBean> subscriber) {
        Observable<CommStringBean> ob = HttpClient.getInstance().post("https://api.stepapp.example/step/api/auth/bind/tel", paras, CommStringBean.class);
        subscribeUntilDestroy(ob, subscriber);
    }

}
