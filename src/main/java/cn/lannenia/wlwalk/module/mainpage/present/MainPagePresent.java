/*
 * Relays four HomeApi calls (version check, main-page data, step upload and extra-reward claim) to
 * the MainPageDataView passed to the constructor, each with its own rx Subscriber. Only main-page
 * data and step upload branch on status 1000. The version check forwards every response, and the
 * reward claim ignores all outcomes. Failures reach the view differently per call: a toast for the
 * version check, hideEmpty for main-page data and showEmpty for step upload.
 */
package cn.lannenia.wlwalk.module.mainpage.present;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.bean.CommStringBean;
import cn.lannenia.wlwalk.module.mainpage.bean.MainPageBean;
import cn.lannenia.wlwalk.module.mainpage.bean.UpdateVersionBean;

import app.core.presenter.IPresenter;
import app.device.CommonUtils;
import app.mainpage.api.HomeApi;
import app.mainpage.contract2.MainPageDataView;

import rx.Subscriber;

import java.util.HashMap;

/**
 * 类描述：MainPage调用网络接口处的控制器
 */
public class MainPagePresent implements IPresenter {

    public MainPageDataView mIMainPageView;//视图层接口类

    public HomeApi mMainPageModel;//数据处理层接口类

    public MainPagePresent(MainPageDataView iMainPageView) {
        mIMainPageView = iMainPageView;
        // The api is created from the view's context, so the view must supply one when the
        // presenter is constructed.
        mMainPageModel = new HomeApi(iMainPageView.getContext());
    }

    /**
     * 版本检查控制
     *
     * @param map
     */
    public void versionCheck(HashMap map) {
        mMainPageModel.checkVersion(map, new Subscriber<UpdateVersionBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                CommonUtils.showShortToastRes(R.string.txt_service_error);
            }

            @Override
            public void onNext(UpdateVersionBean bean) {
                // No status check here. Whatever the server returns, including an error status, is
                // handed to showUpdate for the view to judge.
                mIMainPageView.showUpdate(bean);
            }
        });
    }

    /**
     * 获取MainPage数据并将其展现在MainPage上
     *
     * @param map map
     */
    public void getMainPageData(HashMap map) {
        mMainPageModel.getMainPage(map, new Subscriber<MainPageBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the empty state is hidden, the same as in the non-1000 branch below.
                mIMainPageView.hideEmpty();
            }

            @Override
            public void onNext(MainPageBean bean) {
                if (bean.status == 1000) {
                    mIMainPageView.showMainPage(bean);
                } else {
                    CommonUtils.showShortToast(bean.desc);
                    mIMainPageView.hideEmpty();
                }
            }
        });
    }

    /**
     * 上传步数
     *
     * @param map
     */
    public void doUpLoadStep(HashMap map, final int steps) {
        // steps is final so the anonymous Subscriber can read it when the response arrives.
        mMainPageModel.reportWalkSteps(map, new Subscriber<CommStringBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Both failure paths call showEmpty; onStepsUploaded runs only for status 1000.
                mIMainPageView.showEmpty();
            }

            @Override
            public void onNext(CommStringBean bean) {
                if (bean.status == 1000) {
                    // steps is the count the caller passed in, not a value read from the response.
                    mIMainPageView.onStepsUploaded(steps);
                } else {
                    mIMainPageView.showEmpty();
                }
            }
        });
    }

    /**
     * 领取额外奖励
     *
     * @param map
     */
    public void getStepReward(HashMap map) {
        // The request is sent, but all three callbacks are empty, so its result and any error are
        // discarded and the view is never told.
        mMainPageModel.getStepsExtraReward(map, new Subscriber<CommStringBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CommStringBean bean) {
            }
        });
    }
}
