/*
 * Bridges a view bound by the ad dialog's view binding to the dialog's own click handler.
 */
package app.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.component.dialog.CommAdDialog;
import cn.lannenia.wlwalk.component.dialog.CommAdDialog_ViewBinding;

/**
 * Debounced, so a repeat click in quick succession is dropped before it reaches the dialog's
 * onViewClicked.
 */
public class CommAdDialogCloseClickListener extends DebouncingOnClickListener {
    public final CommAdDialog_ViewBinding binding;
    public final CommAdDialog dialog;

    public CommAdDialogCloseClickListener(CommAdDialog_ViewBinding binding, CommAdDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    /**
     * Reached only while the base's static enabled flag is set, and that flag is shared by every
     * debounced listener.
     */
    @Override
    public void doClick(View view) {
        dialog.onViewClicked(view);
    }
}
