/*
 * Listener for the forced-update dialog: onFailed downloads the version link from the update
 * response through MainActivity, and onLoaded exits the process.
 */
package app.startup;

import cn.lannenia.wlwalk.module.MainActivity;
import cn.lannenia.wlwalk.module.mainpage.bean.UpdateVersionBean;

import app.ad.callback.AdLoadListener;

public class UpdateForceDialogCallback implements AdLoadListener {

    public final UpdateVersionObserver observer;
    public final UpdateVersionBean updateBean;

    public UpdateForceDialogCallback(UpdateVersionObserver observer, UpdateVersionBean updateBean) {
        this.observer = observer;
        this.updateBean = updateBean;
    }

    @Override
    public void onFailed(String url) {
        MainActivity.downloadFile(observer.mainActivity, updateBean.data.getVersion_link());
    }

    @Override
    public void onLoaded() {
        // System.exit ends the whole process, not just the activity.
        System.exit(0);
    }
}
