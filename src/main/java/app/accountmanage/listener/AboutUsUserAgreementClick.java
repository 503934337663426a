/*
 * Sends a click on the AboutUs user-agreement entry to AboutUsActivity.onViewClicked, going
 * through ButterKnife's debouncing listener so rapid repeat taps reach the shared handler only
 * once.
 */
package app.accountmanage.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.accountmanage.ui.AboutUsActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.AboutUsActivity_ViewBinding;

/**
 * All AboutUs listeners call the same onViewClicked, so only the view passed on distinguishes
 * them.
 */
public class AboutUsUserAgreementClick extends DebouncingOnClickListener {
    public final AboutUsActivity_ViewBinding binding;
    public final AboutUsActivity activity;

    public AboutUsUserAgreementClick(AboutUsActivity_ViewBinding binding, AboutUsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Called by the base class's onClick after its debounce check, never by the view itself, and
     * the view is passed on unchanged.
     */
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
