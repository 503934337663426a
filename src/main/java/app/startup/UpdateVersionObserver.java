/*
 * Observer for the version check. When the response flags an update, it shows a forced or an
 * optional update dialog with the version description. Each dialog gets a matching listener that
 * holds the response. No dialog appears when the flag is false, and errors are ignored.
 */
package app.startup;

import cn.lannenia.wlwalk.module.MainActivity;
import cn.lannenia.wlwalk.module.mainpage.bean.UpdateVersionBean;

import app.dialog.ForceUpdateDialog;
import app.dialog.UpdateVersionDialog;

import rx.Observer;

public class UpdateVersionObserver implements Observer<UpdateVersionBean> {

    public final MainActivity mainActivity;

    public UpdateVersionObserver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onNext(UpdateVersionBean updateBean) {
        if (updateBean.data.isUpdate_flag()) {
            // Only a force_flag of 1 forces the update; any other value, including 0, shows the
            // optional dialog.
            if (updateBean.data.getForce_flag() == 1) {
                // 强制更新
                ForceUpdateDialog dialog = new ForceUpdateDialog(mainActivity, updateBean.data.getVersion_desc());
                dialog.setListener(new UpdateForceDialogCallback(this, updateBean));
                dialog.show();
            } else {
                // 可选更新
                UpdateVersionDialog dialog = new UpdateVersionDialog(mainActivity, updateBean.data.getVersion_desc());
                dialog.setListener(new UpdateOptionalDialogCallback(this, updateBean));
                dialog.show();
            }
        }
        updateBean.data.isUpdate_flag();
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onCompleted() {

    }
}
