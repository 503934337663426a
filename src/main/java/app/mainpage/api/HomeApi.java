/*
 * Wraps five walk-service HTTP endpoints for the home page. Each method builds a GET or POST
 * through the shared HttpClient singleton, sending the caller's param map to a fixed URL and
 * parsing the reply into the given bean class. It then hands that request and the caller's
 * Observer to subscribeUntilDestroy, inherited from LifecycleBinder, so results reach the caller
 * only through the Observer. The class keeps no state beyond the Context passed to its superclass.
 */
package app.mainpage.api;

import android.content.Context;

import app.core.rx.bind.LifecycleBinder;
import app.network.config.http.HttpClient;

import cn.lannenia.wlwalk.component.base.bean.CommStringBean;
import cn.lannenia.wlwalk.module.mainpage.bean.MainPageBean;
import cn.lannenia.wlwalk.module.mainpage.bean.PrivacyPolicyBean;
import cn.lannenia.wlwalk.module.mainpage.bean.UpdateVersionBean;

import rx.Observer;

import java.util.HashMap;

public class HomeApi extends LifecycleBinder {
    public HomeApi(Context context) {
        super(context);
    }

    /**
     * Sends param as a POST and parses the reply into the generic CommStringBean, the same
     * response type getStepsExtraReward uses.
     */
    public void reportWalkSteps(HashMap param, Observer<CommStringBean> subscriber) {
        subscribeUntilDestroy(
                HttpClient.getInstance().post("https://walk-api.example/walk/api/auth/walk/report", param, CommStringBean.class), subscriber);
    }

    /**
     * Uses POST, unlike the other read-style calls here, and parses the reply into
     * UpdateVersionBean, whose data carries the version link used by the update listeners.
     */
    public void checkVersion(HashMap param, Observer<UpdateVersionBean> subscriber) {
        subscribeUntilDestroy(
                HttpClient.getInstance().post("https://walk-api.example/walk/api/version/check", param, UpdateVersionBean.class), subscriber);
    }

    /**
     * param is sent with a GET request, and the whole home-page payload comes back as one
     * MainPageBean.
     */
    public void getMainPage(HashMap param, Observer<MainPageBean> subscriber) {
        subscribeUntilDestroy(
                HttpClient.getInstance().get("https://walk-api.example/walk/api/auth/index", param, MainPageBean.class), subscriber);
    }

    public void getPrivacyPolicy(HashMap param, Observer<PrivacyPolicyBean> subscriber) {
        subscribeUntilDestroy(
                HttpClient.getInstance().get("https://walk-api.example/walk/api/dialog/privacy/policy", param, PrivacyPolicyBean.class), subscriber);
    }

    /**
     * Uses POST and parses the reply into CommStringBean, so the caller gets the same plain result
     * shape as reportWalkSteps.
     */
    public void getStepsExtraReward(HashMap param, Observer<CommStringBean> subscriber) {
        subscribeUntilDestroy(
                HttpClient.getInstance().post("https://walk-api.example/walk/api/auth/walk/steps-extra-reward", param, CommStringBean.class), subscriber);
    }
}
