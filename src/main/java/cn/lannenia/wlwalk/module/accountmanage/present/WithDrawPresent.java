/*
 * Drives the withdraw page through four separate WithdrawApi requests, each with the caller's map
 * and its own subscriber. For the account check and the balance, only 1000 replies reach the view.
 * The product and order requests also toast the server's desc on refusal. The order request is the
 * only one that tells the view about every outcome.
 */
package cn.lannenia.wlwalk.module.accountmanage.present;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.bean.CommStringBean;
import cn.lannenia.wlwalk.module.accountmanage.bean.WithDrawProductBean;
import cn.lannenia.wlwalk.module.mainpage.bean.AccountGoldBean;

import app.accountmanage.view.WithDrawProductView;
import app.core.presenter.IPresenter;
import app.device.CommonUtils;
import app.wallet.api.WithdrawApi;

import rx.Subscriber;

import java.util.HashMap;

/**
 * Presenter for the withdraw page: the bound Alipay account, the money balance, the products and
 * the order. Any network failure shows the generic service-error toast.
 */
public class WithDrawPresent implements IPresenter {

    public WithDrawProductView mWithDrawView;//视图层接口类

    public WithdrawApi mWithDrawModel;//数据处理层接口类

    public WithDrawPresent(WithDrawProductView withDrawView) {
        mWithDrawView = withDrawView;
        // The API takes the view's context.
        mWithDrawModel = new WithdrawApi(withDrawView.getContext());
    }

    /**
     * 检测提现账号：data is the bound account as the server shows it, empty when none is bound
     *
     * @param map map
     */
    public void withDrawCheck(HashMap map) {
        mWithDrawModel.checkWithdraw(map, new Subscriber<CommStringBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                CommonUtils.showShortToastRes(R.string.txt_service_error);
            }

            @Override
            public void onNext(CommStringBean bean) {
                // A refusal passes without a toast, and the view is not told.
                if (bean.status == 1000) {
                    // data is passed on as sent; the view decides how to show it.
                    mWithDrawView.showAlipayAccount(bean.data);
                }
            }
        });
    }

    /**
     * 查询账户简要数据
     *
     * @param map map
     */
    public void getGoldAccount(HashMap map) {
        mWithDrawModel.getAccountBrief(map, new Subscriber<AccountGoldBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                CommonUtils.showShortToastRes(R.string.txt_service_error);
            }

            @Override
            public void onNext(AccountGoldBean bean) {
                // As with the account check, a refusal neither toasts nor reaches the view.
                if (bean.status == 1000) {
                    mWithDrawView.showAccountGoldSummary(bean);
                }
            }
        });
    }

    /**
     * 提现产品列表
     *
     * @param map map
     */
    public void getWithDrawProducts(HashMap map) {
        mWithDrawModel.getWithdrawProducts(map, new Subscriber<WithDrawProductBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                CommonUtils.showShortToastRes(R.string.txt_service_error);
            }

            @Override
            public void onNext(WithDrawProductBean bean) {
                // A refusal toasts the desc, and the product list is not updated.
                if (bean.status == 1000) {
                    mWithDrawView.showWithDrawProducts(bean);
                } else {
                    CommonUtils.showShortToast(bean.desc);
                }
            }
        });
    }

    /**
     * 提现下单: success goes to showWithdrawDone; a refusal shows the server's desc and then
     * showWithdrawRefused; a network failure ends in showWithdrawFailed. Each of the three gives the
     * submit button back.
     *
     * @param map map
     */
    public void doWithDraw(HashMap map) {
        // getWithdrawOrders is the call that places the order.
        mWithDrawModel.getWithdrawOrders(map, new Subscriber<CommStringBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The toast comes before showWithdrawFailed, the same order as in the refusal
                // branch.
                CommonUtils.showShortToastRes(R.string.txt_service_error);
                mWithDrawView.showWithdrawFailed();
            }

            @Override
            public void onNext(CommStringBean bean) {
                if (bean.status == 1000) {
                    mWithDrawView.showWithdrawDone();
                } else {
                    CommonUtils.showShortToast(bean.desc);
                    mWithDrawView.showWithdrawRefused();
                }
            }
        });
    }
}
