/*
 * Carries clicks on the phone entry of the private-setting screen to PrivateSettingActivity
 * through ButterKnife's debouncing listener, and keeps the binding and the activity as final
 * public fields.
 */
package app.accountmanage.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.accountmanage.ui.PrivateSettingActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.PrivateSettingActivity_ViewBinding;

/**
 * All six PrivateSetting listeners call the same onViewClicked, so the view passed on is the only
 * thing that tells them apart.
 */
public class PrivateSettingPhoneClick extends DebouncingOnClickListener {
    public final PrivateSettingActivity_ViewBinding binding;
    public final PrivateSettingActivity activity;

    /**
     * Both arguments are stored once and never replaced, which fixes the listener to one activity.
     */
    public PrivateSettingPhoneClick(PrivateSettingActivity_ViewBinding binding, PrivateSettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Invoked by the base class's onClick only when its debounce check passes, and the view is
     * forwarded unchanged.
     */
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
