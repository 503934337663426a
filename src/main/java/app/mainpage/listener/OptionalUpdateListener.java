/*
 * Handles an ad load shown before an optional update. A successful load does nothing. A failed
 * load starts the APK download from the version link in bean, so bean.data must be non-null.
 */
package app.mainpage.listener;

import cn.lannenia.wlwalk.module.mainpage.bean.UpdateVersionBean;
import cn.lannenia.wlwalk.module.mainpage.ui.MainPageFragment;

import app.ad.callback.AdLoadListener;

/**
 * 非强制更新回调
 */
public class OptionalUpdateListener implements AdLoadListener {
    public final MainPageFragment fragment;
    public final UpdateVersionBean bean;

    public OptionalUpdateListener(MainPageFragment fragment, UpdateVersionBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onFailed(String msg) {
        // Uses the same download path as the forced-update failure, but this listener never exits
        // the process.
        MainPageFragment.startApkDownload(fragment, bean.data.getVersion_link());
    }
}
