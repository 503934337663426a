package app.accountmanage.view;

import cn.lannenia.wlwalk.module.accountmanage.bean.WithDrawProductBean;
import cn.lannenia.wlwalk.module.mainpage.bean.AccountGoldBean;

import app.web.host.ContextHolder;

/**
 * Withdraw screen view covering products, account summary, and message, empty and retry states.
 */
public interface WithDrawProductView extends ContextHolder{

    /**
     * 显示提现产品列表
     * @param withDrawProductBean
     */
    void showWithDrawProducts(WithDrawProductBean withDrawProductBean);


    /**
     * 显示提现界面 账户信息
     * @param accountGoldBean
     */
    void showAccountGoldSummary(AccountGoldBean accountGoldBean);



    void showMessage(String desc);

    /**
     * Pair showEmpty with hideEmpty once content loads.
     */
    void showEmpty();

    void showRetry();

    void hideEmpty();
}
