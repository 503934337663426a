/*
 * Forwards clicks from a CommRewardADDialog's view binding to the dialog's onViewClicked. The
 * ButterKnife base class drops further clicks until its re-enable has run on the main thread, so a
 * rapid double tap reaches the dialog once.
 */
package app.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.component.dialog.CommRewardADDialog;
import cn.lannenia.wlwalk.component.dialog.CommRewardADDialog_ViewBinding;

public class CommRewardADDialogClickListener extends DebouncingOnClickListener {

    public final CommRewardADDialog_ViewBinding binding;

    public final CommRewardADDialog dialog;

    public CommRewardADDialogClickListener(CommRewardADDialog_ViewBinding binding,
            CommRewardADDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.onViewClicked(view);
    }
}
