/*
 * Forwards debounced clicks on views wired by InVisePhotoActivity_ViewBinding to the activity's
 * onViewClicked. Butterknife's debouncing drops a click that arrives before the previous one has
 * been dispatched.
 */
package app.ad.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.ad.ui.InVisePhotoActivity;
import cn.lannenia.wlwalk.module.ad.ui.InVisePhotoActivity_ViewBinding;

public class InVisePhotoClickListener extends DebouncingOnClickListener {

    public final InVisePhotoActivity_ViewBinding binding;
    public final InVisePhotoActivity activity;

    public InVisePhotoClickListener(InVisePhotoActivity_ViewBinding binding, InVisePhotoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The tapped view is passed on unchanged, so the activity decides from it which control
        // was hit.
        activity.onViewClicked(view);
    }
}
