package app.mainpage.contract2;

import app.web.host.ContextHolder;

import cn.lannenia.wlwalk.module.mainpage.bean.MainPageBean;
import cn.lannenia.wlwalk.module.mainpage.bean.UpdateVersionBean;

/**
 * View side of the main page data, including the coin count and the empty state.
 */
public interface MainPageDataView extends ContextHolder {

    void showCoinCount(int i);

    void showMainPage(MainPageBean pageBean);

    void showUpdate(UpdateVersionBean versionBean);

    void showEmpty();

    void hideEmpty();

}
