package app.mainpage.contract2;

import app.web.host.ContextHolder;

import cn.lannenia.wlwalk.module.mainpage.bean.MainPageBean;
import cn.lannenia.wlwalk.module.mainpage.bean.UpdateVersionBean;

/**
 * View side of the main page data, including the step upload and the empty state.
 */
public interface MainPageDataView extends ContextHolder {

    void onStepsUploaded(int steps);

    void showMainPage(MainPageBean pageBean);

    void showUpdate(UpdateVersionBean versionBean);

    void showEmpty();

    void hideEmpty();

}
