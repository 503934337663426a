/*
 * Loads the user's divide-race history in pages of ten from one endpoint. getRaceRecord fetches
 * page 1 and hands the view both the best record and the first list. getMoreData fetches a page
 * number chosen by the caller and appends its list. Keeping track of the page counter is left to
 * the view.
 */
package cn.lannenia.wlwalk.module.activity.present;

import android.content.Context;

import cn.lannenia.wlwalk.module.activity.bean.RaceRecordBean;

import app.core.rx.subscribe.LifecycleSubscriber;
import app.core.presenter.IPresenter;
import app.network.config.RequestParamsBuilder;
import app.network.config.http.HttpClient;
import app.race.callback.RaceRecordCallback;

import rx.Subscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RaceRecordPresenter extends LifecycleSubscriber implements IPresenter {
    public Context mContext;
    public RaceRecordCallback mRaceRecordView;

    public RaceRecordPresenter(RaceRecordCallback mRaceRecordView) {
        super(mRaceRecordView.getContext());
        this.mContext = mRaceRecordView.getContext();
        this.mRaceRecordView = mRaceRecordView;
    }

    public void getRaceRecord() {
        Map<String, Object> params = new HashMap<>();
        // The first load is fixed at page 1, and the size of 10 matches getMoreData so that later
        // pages continue from the same page size.
        params.put("page", 1);
        params.put("size", 10);
        RequestParamsBuilder.fillCommonParams(mContext, params);
        subscribe(HttpClient.getInstance().requestGet("api/auth/divide/race/user/history", params, RaceRecordBean.class), new Subscriber<RaceRecordBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(RaceRecordBean raceRecordBean) {
                RaceRecordBean.UserRecord userRecord = raceRecordBean.getData().getUser_high_record();
                List<RaceRecordBean.RaceRecordItem> recordList = raceRecordBean.getData().getHistory_divide_race_list();

                // The best record is shown only when present, but the list is passed on even when
                // null, so showRecordList must accept a null list.
                if (userRecord != null) {
                    mRaceRecordView.showUserRecord(userRecord);
                }
                mRaceRecordView.showRecordList(recordList);
            }
        });
    }

    public void getMoreData(int page) {
        Map<String, Object> params = new HashMap<>();
        // The caller picks the page, for example 2 after the first load, and the size stays 10.
        params.put("page", page);
        params.put("size", 10);
        RequestParamsBuilder.fillCommonParams(mContext, params);
        // A GET, as for the first page on the same path.
        subscribe(HttpClient.getInstance().requestGet("api/auth/divide/race/user/history", params, RaceRecordBean.class), new Subscriber<RaceRecordBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(RaceRecordBean raceRecordBean) {
                List<RaceRecordBean.RaceRecordItem> recordList = raceRecordBean.getData().getHistory_divide_race_list();

                // The result is appended rather than replacing the list, and is passed as-is,
                // possibly null.
                mRaceRecordView.addRecordList(recordList);
            }
        });
    }
}
