/*
 * Posts Alipay binding parameters to the bind endpoint and passes the parsed CommStringBean to the
 * caller's observer, subscribing it through LifecycleBinder's subscribeUntilDestroy.
 */
package app.wallet.api;

import android.content.Context;

import cn.lannenia.wlwalk.component.base.bean.CommStringBean;

import app.core.rx.bind.LifecycleBinder;
import app.network.config.http.HttpClient;

import rx.Observable;
import rx.Observer;

import java.util.HashMap;

public class AlipayBindApi extends LifecycleBinder {

    public AlipayBindApi(Context context) {
        super(context);
    }

    public void bindAlipay(HashMap paras, Observer<CommStringBean> subscriber) {
        Observable<CommStringBean> ob = HttpClient.getInstance().post("https://api.stepapp.example/step/api/auth/bind/alipay", paras, CommStringBean.class);
        subscribeUntilDestroy(ob, subscriber);
    }

}
