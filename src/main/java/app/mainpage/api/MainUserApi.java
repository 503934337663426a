/*
 * Groups the user-account endpoints of the main page: gold balance, profile, task center and daily
 * sign-in. Every method pairs a GET or POST request from the HttpClient singleton with the
 * caller's Observer through subscribeUntilDestroy, inherited from LifecycleBinder. The first two
 * methods take a HashMap and the last three take any Map; the map is passed to the request
 * unchanged. The SignBean returned by getSignList holds the rows that SignItemHolderBinder draws.
 */
package app.mainpage.api;

import android.content.Context;

import app.core.rx.bind.LifecycleBinder;
import app.network.config.http.HttpClient;

import cn.lannenia.wlwalk.module.mainpage.bean.AccountGoldBean;
import cn.lannenia.wlwalk.module.mainpage.bean.SignBean;
import cn.lannenia.wlwalk.module.mainpage.bean.SignSuccessBean;
import cn.lannenia.wlwalk.module.mainpage.bean.TaskBean;
import cn.lannenia.wlwalk.module.mainpage.bean.UserInfoBean;

import rx.Observer;

import java.util.HashMap;
import java.util.Map;

public class MainUserApi extends LifecycleBinder {
    public MainUserApi(Context context) {
        super(context);
    }

    /**
     * Reads the account's gold summary with a GET and parses it into AccountGoldBean.
     */
    public void getAccountBrief(HashMap param, Observer<AccountGoldBean> subscriber) {
        subscribeUntilDestroy(
                HttpClient.getInstance().get("https://walk-api.example/walk/api/auth/account/brief", param, AccountGoldBean.class), subscriber);
    }

    public void getUserInfo(HashMap param, Observer<UserInfoBean> subscriber) {
        subscribeUntilDestroy(
                HttpClient.getInstance().get("https://walk-api.example/walk/api/auth/user", param, UserInfoBean.class), subscriber);
    }

    /**
     * Accepts any Map, not only a HashMap, and forwards it unchanged as the GET parameters.
     */
    public void getTaskCenter(Map param, Observer<TaskBean> subscriber) {
        subscribeUntilDestroy(
                HttpClient.getInstance().get("https://walk-api.example/walk/api/auth/task/center", param, TaskBean.class), subscriber);
    }

    /**
     * The only POST in this class, because signing in changes server state; the reply is parsed
     * into SignSuccessBean.
     */
    public void doSign(Map param, Observer<SignSuccessBean> subscriber) {
        subscribeUntilDestroy(
                HttpClient.getInstance().post("https://walk-api.example/walk/api/auth/signin/dosign", param, SignSuccessBean.class), subscriber);
    }

    /**
     * Returns the SignBean whose SigninListBean rows carry the status, day and reward values that
     * the sign-in list binds.
     */
    public void getSignList(Map param, Observer<SignBean> subscriber) {
        subscribeUntilDestroy(
                HttpClient.getInstance().get("https://walk-api.example/walk/api/auth/signin/list", param, SignBean.class), subscriber);
    }
}
