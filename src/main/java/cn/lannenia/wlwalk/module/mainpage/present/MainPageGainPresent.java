/*
 * Sends four independent queries through MainUserApi (account brief, sign list, task centre and
 * user info), passing the caller's map unchanged and routing each result to the MainPageView given
 * in the constructor. Every request gets its own rx Subscriber. Its onNext forwards the bean to
 * the matching view method only when status is 1000, and its onError shows a generic service-error
 * toast. The presenter holds no state besides the view and the api, and no call here depends on
 * another.
 */
package cn.lannenia.wlwalk.module.mainpage.present;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.module.mainpage.bean.AccountGoldBean;
import cn.lannenia.wlwalk.module.mainpage.bean.SignBean;
import cn.lannenia.wlwalk.module.mainpage.bean.TaskBean;
import cn.lannenia.wlwalk.module.mainpage.bean.UserInfoBean;

import app.core.presenter.IPresenter;
import app.mainpage.api.MainUserApi;
import app.mainpage.contract2.MainPageView;
import app.device.CommonUtils;

import rx.Subscriber;

import java.util.HashMap;

public class MainPageGainPresent implements IPresenter {

    public MainPageView mIMainPageGainView;//视图层接口类

    /**
     * Built once per presenter from the view's context and shared by all four requests.
     */
    public MainUserApi mMainPageGainModel;//数据处理层接口类

    public MainPageGainPresent(MainPageView iMainPageGainView) {
        mIMainPageGainView = iMainPageGainView;
        mMainPageGainModel = new MainUserApi(iMainPageGainView.getContext());
    }

    /**
     * 查询账户简要数据
     *
     * @param map map
     */
    public void getGoldAccount(HashMap map) {
        // The map goes to the api as given, and every call builds a fresh Subscriber, so
        // overlapping calls each get their own callbacks.
        mMainPageGainModel.getAccountBrief(map, new Subscriber<AccountGoldBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures end here: the view gets no callback, only the toast.
                CommonUtils.showShortToastRes(R.string.txt_service_error);
            }

            @Override
            public void onNext(AccountGoldBean bean) {
                // A status other than 1000 is dropped without a toast, unlike the sign and task
                // requests. For example, status 1001 leaves the view unchanged.
                if (bean.status == 1000) {
                    mIMainPageGainView.showAccountGold(bean);
                }
            }
        });
    }

    public void getSignList(HashMap map) {
        mMainPageGainModel.getSignList(map, new Subscriber<SignBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                CommonUtils.showShortToastRes(R.string.txt_service_error);
            }

            @Override
            public void onNext(SignBean bean) {
                if (bean.status == 1000) {
                    mIMainPageGainView.showSign(bean);
                } else {
                    // The server's desc text is shown directly as the toast message.
                    CommonUtils.showShortToast(bean.desc);
                }
            }
        });
    }

    public void getTaskList(HashMap map) {
        mMainPageGainModel.getTaskCenter(map, new Subscriber<TaskBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                CommonUtils.showShortToastRes(R.string.txt_service_error);
                // refreshDone is called on both failure paths, so the view can end its refreshing
                // state when no task data arrives.
                mIMainPageGainView.refreshDone();
            }

            @Override
            public void onNext(TaskBean bean) {
                if (bean.status == 1000) {
                    mIMainPageGainView.showTask(bean);
                } else {
                    CommonUtils.showShortToast(bean.desc);
                    mIMainPageGainView.refreshDone();
                }
            }
        });
    }

    /**
     * Like getGoldAccount, a non-1000 status is silently ignored here.
     */
    public void getUserInfo(HashMap map) {
        mMainPageGainModel.getUserInfo(map, new Subscriber<UserInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                CommonUtils.showShortToastRes(R.string.txt_service_error);
            }

            @Override
            public void onNext(UserInfoBean bean) {
                if (bean.status == 1000) {
                    mIMainPageGainView.showUserInfo(bean);
                }
            }
        });
    }
}
