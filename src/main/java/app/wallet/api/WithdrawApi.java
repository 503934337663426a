/*
 * Withdrawal requests: withdraw orders, account brief, withdraw products and a withdraw check.
 * Each builds its Observable from the shared HttpClient with the caller's parameters and response
 * class. It then subscribes the caller's observer through subscribeUntilDestroy.
 */
package app.wallet.api;

import android.content.Context;

import cn.lannenia.wlwalk.component.base.bean.CommStringBean;
import cn.lannenia.wlwalk.module.accountmanage.bean.WithDrawProductBean;
import cn.lannenia.wlwalk.module.mainpage.bean.AccountGoldBean;

import app.core.rx.bind.LifecycleBinder;
import app.network.config.http.HttpClient;

import rx.Observable;
import rx.Observer;

import java.util.HashMap;

/**
 * @Description: 提现接口
 */
public class WithdrawApi extends LifecycleBinder {

    public WithdrawApi(Context context) {
        super(context);
    }

    /**
     * Orders are fetched with POST and returned as a raw CommStringBean, while the other three
     * requests here use GET.
     */
    public void getWithdrawOrders(HashMap paras, Observer<CommStringBean> subscriber) {
        Observable<CommStringBean> ob = HttpClient.getInstance().post("https://api.stepapp.example/step/api/auth/withdraw/orders", paras, CommStringBean.class);
        subscribeUntilDestroy(ob, subscriber);
    }

    public void getAccountBrief(HashMap paras, Observer<AccountGoldBean> subscriber) {
        Observable<AccountGoldBean> ob =
                HttpClient.getInstance().get("https://api.stepapp.example/step/api/auth/account/brief",
                        paras,
                        AccountGoldBean.class);
        subscribeUntilDestroy(ob, subscriber);
    }

    /**
     * Products parse into WithDrawProductBean, while the other responses use shared bean types.
     */
    public void getWithdrawProducts(HashMap paras, Observer<WithDrawProductBean> subscriber) {
        Observable<WithDrawProductBean> ob =
                HttpClient.getInstance().get("https://api.stepapp.example/step/api/auth/withdraw/products",
                        paras,
                        WithDrawProductBean.class);
        subscribeUntilDestroy(ob, subscriber);
    }

    /**
     * The check result comes back as a CommStringBean, and the observer decides what it means.
     */
    public void checkWithdraw(HashMap paras, Observer<CommStringBean> subscriber) {
        Observable<CommStringBean> ob =
                HttpClient.getInstance().get("https://api.stepapp.example/step/api/auth/withdraw/check",
                        paras,
                        CommStringBean.class);
        subscribeUntilDestroy(ob, subscriber);
    }

}
