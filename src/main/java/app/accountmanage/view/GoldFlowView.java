package app.accountmanage.view;

import cn.lannenia.wlwalk.module.accountmanage.bean.GoldFlowBean;
import cn.lannenia.wlwalk.module.mainpage.bean.AccountGoldBean;

import app.web.host.ContextHolder;

/**
 * 金币流水
 */
public interface GoldFlowView extends ContextHolder {

    /**
     * 显示账户流水列表
     * @param goldFlowBean
     */
    void showGoldFlowList(GoldFlowBean goldFlowBean);

    /**
     * 显示更多流水
     * @param goldFlowBean
     */
    void showMoreGoldFlow(GoldFlowBean goldFlowBean);

    /**
     * 展示账户金币数量
     * @param accountGoldBean
     */
    void showAccountGold(AccountGoldBean accountGoldBean);


}
