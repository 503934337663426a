/*
 * Three GET requests for the account module: gold flow records, money flow records and account
 * detail. Each builds an Observable from the shared HttpClient with the caller's parameters and a
 * response class. It then subscribes the caller's observer through subscribeUntilDestroy.
 */
package app.wallet.api;

import android.content.Context;

import cn.lannenia.wlwalk.module.accountmanage.bean.GoldFlowBean;
import cn.lannenia.wlwalk.module.mainpage.bean.AccountGoldBean;

import app.core.rx.bind.LifecycleBinder;
import app.network.config.http.HttpClient;

import rx.Observable;
import rx.Observer;

import java.util.HashMap;

/**
 * @Description: 金币流水记录模块接口
 */
public class GoldFlowApi extends LifecycleBinder {
    public GoldFlowApi(Context context) {
        super(context);
    }

    public void getGoldFlows(HashMap paras, Observer<GoldFlowBean> subscriber) {
        Observable<GoldFlowBean> ob =
                HttpClient.getInstance().get("https://api.stepapp.example/step/api/auth/account/gold/flows",
                paras,
                GoldFlowBean.class);
        subscribeUntilDestroy(ob, subscriber);
    }

    /**
     * Money flows parse into the same GoldFlowBean as gold flows, so callers handle both with one
     * bean type.
     */
    public void getMoneyFlows(HashMap paras, Observer<GoldFlowBean> subscriber) {
        Observable<GoldFlowBean> ob =
                HttpClient.getInstance().get("https://api.stepapp.example/step/api/auth/account/money/flows",
                paras,
                GoldFlowBean.class);
        subscribeUntilDestroy(ob, subscriber);
    }

    /**
     * Account detail parses into AccountGoldBean, the same class that WithdrawApi's brief request
     * uses.
     */
    public void getAccountDetail(HashMap paras, Observer<AccountGoldBean> subscriber) {
        Observable<AccountGoldBean> ob =
                HttpClient.getInstance().get("https://api.stepapp.example/step/api/auth/account/detail",
                        paras,
                        AccountGoldBean.class);
        subscribeUntilDestroy(ob, subscriber);
    }

}
