/*
 * Sends the divide-race HTTP requests and passes parsed results back to the RaceDataCallback view.
 * Each request method builds a new parameter map and adds its own keys. It then lets
 * RequestParamsBuilder add the common parameters and hands the observable plus an inline
 * Subscriber to the inherited subscribe. Errors are printed and never forwarded to the view, so a
 * failed call leaves the screen as it was. Only the main-page and result-dialog calls deliver
 * anything to the view.
 */
package cn.lannenia.wlwalk.module.activity.present;

import android.content.Context;

import cn.lannenia.wlwalk.module.activity.bean.RaceBean;
import cn.lannenia.wlwalk.module.activity.bean.RaceResultBean;
import cn.lannenia.wlwalk.module.activity.bean.ReceiveStepResult;
import cn.lannenia.wlwalk.other.ad.abbean.InSpireBean;

import app.core.rx.subscribe.LifecycleSubscriber;
import app.core.presenter.IPresenter;
import app.network.config.RequestParamsBuilder;
import app.network.config.http.HttpClient;
import app.race.callback.RaceDataCallback;

import rx.Subscriber;

import java.util.HashMap;
import java.util.Map;

public class GuaFenPresent extends LifecycleSubscriber implements IPresenter {
    public Context mContext;
    public RaceDataCallback mGuaFenView;

    /**
     * The superclass and mContext both take the context from the view, so the view must be able to
     * supply it while the presenter is being built; DivideRaceActivity returns itself.
     */
    public GuaFenPresent(RaceDataCallback mGuaFenView) {
        super(mGuaFenView.getContext());
        this.mContext = mGuaFenView.getContext();
        this.mGuaFenView = mGuaFenView;
    }

    /**
     * 瓜分活动主页面接口
     */
    public void getRaceData() {
        Map<String, Object> params = new HashMap<>();
        // Common parameters are added last, after any request-specific key such as race_period.
        RequestParamsBuilder.fillCommonParams(mContext, params);
        subscribe(HttpClient.getInstance().requestGet("api/auth/divide/race/main", params, RaceBean.class), new Subscriber<RaceBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(RaceBean raceDataBean) {
                // A response whose data is null produces no view call at all, so the page keeps
                // whatever it showed before.
                if (raceDataBean.getData() != null) {
                    mGuaFenView.showRaceData(raceDataBean.getData());
                }
            }
        });
    }

    /**
     * 获取比赛结果弹窗数据
     */
    public void getRaceResult() {

        Map<String, Object> params = new HashMap<>();
        RequestParamsBuilder.fillCommonParams(mContext, params);
        // This endpoint is a POST, unlike the main-page GET, and its path keeps the trailing slash
        // exactly as written.
        subscribe(HttpClient.getInstance().requestPost("api/auth/divide/race/result/dialog/", params, RaceResultBean.class), new Subscriber<RaceResultBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(RaceResultBean raceResultBean) {
                // When data is null, showRaceResult is not called, so the activity never enters
                // STATE_REWARD or opens the result dialog for this load.
                RaceResultBean.RaceResultData resultBean = raceResultBean.getData();
                if (resultBean != null) {
                    mGuaFenView.showRaceResult(resultBean);
                }
            }
        });
    }

    /**
     * 报名参赛步数
     *
     * @param period 参赛期数
     */
    public void signUpRace(int period) {
        Map<String, Object> params = new HashMap<>();
        // race_period tells the server which period the sign-up is for; the activity passes the
        // period of the next open race.
        params.put("race_period", period);
        RequestParamsBuilder.fillCommonParams(mContext, params);
        subscribe(HttpClient.getInstance().requestPost("api/auth/divide/race/signup", params, InSpireBean.class), new Subscriber<InSpireBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(InSpireBean inSpireBean) {
            }
        });
    }

    /**
     * 领取参赛步数
     */
    public void receiveRaceSteps(int period) {
        Map<String, Object> params = new HashMap<>();
        // As with sign-up, the period selects which race's steps are claimed; the request itself
        // is a GET.
        params.put("race_period", period);
        RequestParamsBuilder.fillCommonParams(mContext, params);
        subscribe(HttpClient.getInstance().requestGet("api/auth/divide/race/receive/steps", params, ReceiveStepResult.class), new Subscriber<ReceiveStepResult>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(ReceiveStepResult result) {

            }
        });
    }

    public void receiveRaceReward() {

    }
}
