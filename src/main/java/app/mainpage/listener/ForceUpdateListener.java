/*
 * Handles the outcome of an ad load shown before a forced update. If the ad loads, the process is
 * ended; if it fails, the APK download starts from the version link in bean. bean.data must be
 * non-null for the failure path.
 */
package app.mainpage.listener;

import cn.lannenia.wlwalk.module.mainpage.bean.UpdateVersionBean;
import cn.lannenia.wlwalk.module.mainpage.ui.MainPageFragment;

import app.ad.callback.AdLoadListener;

/**
 * 强制更新回调
 */
public class ForceUpdateListener implements AdLoadListener {
    public final MainPageFragment fragment;
    public final UpdateVersionBean bean;

    public ForceUpdateListener(MainPageFragment fragment, UpdateVersionBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onLoaded() {
        // Terminates the whole process with exit status 0 instead of just closing the fragment.
        System.exit(0);
    }

    @Override
    public void onFailed(String msg) {
        // Starts the download through the fragment using the link from the version-check response.
        MainPageFragment.startApkDownload(fragment, bean.data.getVersion_link());
    }
}
