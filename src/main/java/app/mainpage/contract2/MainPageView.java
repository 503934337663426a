/*
 * Callbacks a main page screen implements to receive account gold, sign, task and user info data,
 * plus refreshDone to signal that a refresh has ended.
 */
package app.mainpage.contract2;

import app.web.host.ContextHolder;

import cn.lannenia.wlwalk.module.mainpage.bean.AccountGoldBean;
import cn.lannenia.wlwalk.module.mainpage.bean.SignBean;
import cn.lannenia.wlwalk.module.mainpage.bean.TaskBean;
import cn.lannenia.wlwalk.module.mainpage.bean.UserInfoBean;

public interface MainPageView extends ContextHolder {

    void showAccountGold(AccountGoldBean accountGoldBean);

    void showSign(SignBean signBean);

    void showTask(TaskBean taskBean);

    void showUserInfo(UserInfoBean userInfoBean);

    void refreshDone();

}
