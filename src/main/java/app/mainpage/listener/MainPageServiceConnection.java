/*
 * Binds the main fragment to the step-counting service over AIDL. On connect, it stores the proxy,
 * reads the current step count into the fragment and its views, uploads the count when it is
 * positive, and starts a handler loop with MSG_INIT. The fragment holds all of this state through
 * static accessors, so this class keeps only the fragment reference.
 */
package app.mainpage.listener;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import cn.lannenia.wlwalk.module.mainpage.ui.MainPageFragment;

import ui.widget.util.SafeHandler;

import app.step.aidl.StepServiceAidl;

public class MainPageServiceConnection implements ServiceConnection {

    public final MainPageFragment fragment;

    public MainPageServiceConnection(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The proxy is stored before any remote call, so it stays set even if getStepCount then
        // throws.
        MainPageFragment.setStepService(fragment, StepServiceAidl.Stub.asInterface(service));
        try {
            MainPageFragment.setStepCount(fragment, MainPageFragment.getStepService(fragment).getStepCount());
            // Views are updated only once tvStepNumber exists, so a connection that arrives before
            // the view is ready still stores the count. The progress view is covered by the same
            // check.
            if (fragment.tvStepNumber != null) {
                fragment.tvStepNumber.setText(MainPageFragment.getStepCount(fragment) + "");
                fragment.progressView.setProgress(MainPageFragment.getStepCount(fragment));
            }
            // A count of 0 is shown but not uploaded. For example, 1200 steps display as "1200"
            // and are passed to requestStepUpload.
            if (MainPageFragment.getStepCount(fragment) > 0) {
                MainPageFragment.requestStepUpload(fragment, MainPageFragment.getStepCount(fragment));
            }
            // Skipped if the remote call threw, so no handler is created in that case.
            // StepMessageCallback decides what MSG_INIT does.
            MainPageFragment.setStepHandler(fragment, new SafeHandler(
                    fragment.new StepMessageCallback()));
            MainPageFragment.getStepHandler(fragment).sendEmptyMessage(fragment.MSG_INIT);

        } catch (RemoteException e) {
            // A remote failure is only printed; the count and handler keep whatever values they
            // already had.
            e.printStackTrace();
        }
    }

    /**
     * Leaves the stored service proxy and handler untouched when the connection drops.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
