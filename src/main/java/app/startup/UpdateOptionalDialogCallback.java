/*
 * Listener for the optional-update dialog: onFailed starts downloading the version link through
 * MainActivity, while onLoaded does nothing, so the app keeps running.
 */
package app.startup;

import cn.lannenia.wlwalk.module.MainActivity;
import cn.lannenia.wlwalk.module.mainpage.bean.UpdateVersionBean;

import app.ad.callback.AdLoadListener;

public class UpdateOptionalDialogCallback implements AdLoadListener {
    public final UpdateVersionObserver observer;
    public final UpdateVersionBean updateBean;

    public UpdateOptionalDialogCallback(UpdateVersionObserver observer, UpdateVersionBean updateBean) {
        this.observer = observer;
        this.updateBean = updateBean;
    }

    @Override
    public void onFailed(String url) {
        // The url argument is ignored; the link is always taken from the stored update response.
        MainActivity.downloadFile(observer.mainActivity, updateBean.data.getVersion_link());
    }

    @Override
    public void onLoaded() {
    }
}
