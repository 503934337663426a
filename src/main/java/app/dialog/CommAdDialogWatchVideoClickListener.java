/*
 * Forwards clicks from a view bound through the ad dialog's view binding to the dialog.
 */
package app.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.component.dialog.CommAdDialog;
import cn.lannenia.wlwalk.component.dialog.CommAdDialog_ViewBinding;

/**
 * Works like CommAdDialogCloseClickListener: debounced clicks go straight to the dialog's
 * onViewClicked, whichever view was bound.
 */
public class CommAdDialogWatchVideoClickListener extends DebouncingOnClickListener {

    public final CommAdDialog_ViewBinding binding;
    public final CommAdDialog dialog;

    public CommAdDialogWatchVideoClickListener(CommAdDialog_ViewBinding binding, CommAdDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    /**
     * The close listener calls the same onViewClicked, so that method must tell the two apart by
     * the view it receives.
     */
    @Override
    public void doClick(View view) {
        dialog.onViewClicked(view);
    }
}
