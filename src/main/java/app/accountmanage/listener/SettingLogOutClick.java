/*
 * Routes a click on the log-out entry of the settings screen to SettingActivity.onViewClicked,
 * with ButterKnife's debouncing base class filtering rapid repeat taps first.
 */
package app.accountmanage.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.accountmanage.ui.SettingActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.SettingActivity_ViewBinding;

/**
 * All SettingActivity listeners call the same onViewClicked, so only the view passed on
 * distinguishes them.
 */
public class SettingLogOutClick extends DebouncingOnClickListener {
    public final SettingActivity_ViewBinding binding;
    public final SettingActivity activity;

    public SettingLogOutClick(SettingActivity_ViewBinding binding, SettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Reached through the base class's onClick rather than directly from the view, so a double tap
     * does not trigger two log-outs in a row.
     */
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
