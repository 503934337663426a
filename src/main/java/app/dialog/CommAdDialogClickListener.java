package app.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.component.dialog.CommAdDialog;
import cn.lannenia.wlwalk.component.dialog.CommAdDialog_ViewBinding;

/**
 * Debounced, so a repeat click in quick succession is dropped before it reaches the dialog's
 * onViewClicked.
 */
public class CommAdDialogClickListener extends DebouncingOnClickListener {
    public final CommAdDialog_ViewBinding binding;
    public final CommAdDialog dialog;

    public CommAdDialogClickListener(CommAdDialog_ViewBinding binding, CommAdDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.onViewClicked(view);
    }
}
