/*
 * Observer that, for each PrivacyPolicyBean, builds a privacy-policy dialog, stores it on
 * MainActivity, attaches the link listener and a dismiss handler, and shows it. Errors and
 * completion are ignored.
 */
package app.startup;

import cn.lannenia.wlwalk.module.MainActivity;
import cn.lannenia.wlwalk.module.mainpage.bean.PrivacyPolicyBean;

import app.core.dialog.PrivacyPolicyDialog;

import rx.Observer;

public class PrivacyPolicyObserver implements Observer<PrivacyPolicyBean> {

    public final MainActivity mainActivity;

    public PrivacyPolicyObserver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onNext(PrivacyPolicyBean privacyPolicyBean) {
        // The dialog is stored on the activity first, because the next lines fetch it back through
        // getPrivacyDialog.
        MainActivity.setPrivacyDialog(mainActivity, new PrivacyPolicyDialog(mainActivity, privacyPolicyBean));
        MainActivity.getPrivacyDialog(mainActivity).setListener(new PrivacyPolicyClickListener(this));
        // Data loading on the main activity starts only once the dialog is dismissed, in whatever
        // way it is closed.
        MainActivity.getPrivacyDialog(mainActivity).setOnDismissListener(dialog -> MainActivity.loadData(mainActivity));
        MainActivity.getPrivacyDialog(mainActivity).show();
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onCompleted() {

    }
}
