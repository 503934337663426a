/*
 * Fetches the wallet's account detail and the two ledgers through GoldFlowApi and passes good
 * replies to the view. Both ledgers share FlowSubscriber, so gold and money pages reach the view
 * through the same two methods and the view must know which ledger it asked for. A status other
 * than 1000 toasts the server's desc.
 */
package cn.lannenia.wlwalk.module.accountmanage.present;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.module.accountmanage.bean.GoldFlowBean;
import cn.lannenia.wlwalk.module.mainpage.bean.AccountGoldBean;

import app.accountmanage.view.GoldFlowView;
import app.core.presenter.IPresenter;
import app.device.CommonUtils;
import app.wallet.api.GoldFlowApi;

import rx.Subscriber;

import java.util.HashMap;

/**
 * Presenter for the wallet: the account figures of the header and the gold and money ledgers. A
 * ledger request whose map names a page after the first is a load-more and goes to
 * showMoreGoldFlow; otherwise the rows go to showGoldFlowList. Any network failure shows the
 * generic service-error toast.
 */
public class MyWalletPresent implements IPresenter {

    public GoldFlowView mGoldFlowView;//视图层接口类

    public GoldFlowApi mGoldFlowModel;//数据处理层接口类

    public MyWalletPresent(GoldFlowView goldFlowView) {
        mGoldFlowView = goldFlowView;
        mGoldFlowModel = new GoldFlowApi(goldFlowView.getContext());
    }

    /**
     * 查询账户详细数据
     *
     * @param map map
     */
    public void getUserGoldAccount(HashMap map) {
        mGoldFlowModel.getAccountDetail(map, new Subscriber<AccountGoldBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                CommonUtils.showShortToastRes(R.string.txt_service_error);
            }

            @Override
            public void onNext(AccountGoldBean bean) {
                // On a refusal the view is not called, only the toast shows.
                if (bean.status == 1000) {
                    mGoldFlowView.showAccountGold(bean);
                } else {
                    CommonUtils.showShortToast(bean.desc);
                }
            }
        });
    }

    /**
     * 金币流水
     *
     * @param map map, with an optional "page" (from 1) and "size"
     */
    public void getGoldFlow(HashMap map) {
        // Gets a new subscriber per request, since its more flag belongs to that request.
        mGoldFlowModel.getGoldFlows(map, new FlowSubscriber(isMore(map)));
    }

    /**
     * 零钱流水
     *
     * @param map map, with an optional "page" (from 1) and "size"
     */
    public void getMoneyFlow(HashMap map) {
        mGoldFlowModel.getMoneyFlows(map, new FlowSubscriber(isMore(map)));
    }

    private static boolean isMore(HashMap map) {
        Object page = map.get("page");
        // String.valueOf makes 1 and "1" both a first page. No page or page 1 gives false; page 2
        // gives true, and so does page 0.
        return page != null && !"1".equals(String.valueOf(page));
    }

    /**
     * Hands one page of a ledger to the view; a status other than 1000 shows the server's desc.
     */
    private class FlowSubscriber extends Subscriber<GoldFlowBean> {
        /**
         * Decided once, at request time, from the map.
         */
        private final boolean more;

        FlowSubscriber(boolean more) {
            this.more = more;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            CommonUtils.showShortToastRes(R.string.txt_service_error);
        }

        @Override
        public void onNext(GoldFlowBean bean) {
            if (bean.status == 1000) {
                if (more) {
                    mGoldFlowView.showMoreGoldFlow(bean);
                } else {
                    mGoldFlowView.showGoldFlowList(bean);
                }
            } else {
                CommonUtils.showShortToast(bean.desc);
            }
        }
    }
}
