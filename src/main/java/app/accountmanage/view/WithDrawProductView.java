package app.accountmanage.view;

import cn.lannenia.wlwalk.module.accountmanage.bean.WithDrawProductBean;
import cn.lannenia.wlwalk.module.mainpage.bean.AccountGoldBean;

import app.web.host.ContextHolder;

/**
 * Withdraw screen view covering products, account summary, the bound Alipay account and the
 * answers to a withdraw order.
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



    void showAlipayAccount(String account);

    /**
     * The answers to a withdraw order: refused by the server, failed on the network, or done.
     */
    void showWithdrawRefused();

    void showWithdrawFailed();

    void showWithdrawDone();
}
