package app.accountmanage.listener;

import android.view.View;

import c.a.b_2;

import cn.lannenia.wlwalk.module.accountmanage.ui.AboutUsActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.AboutUsActivity_ViewBinding;

/**
 * All AboutUs listeners call the same onViewClicked, so only the view passed on distinguishes
 * them.
 */
public class AboutUsClick4 extends b_2 {
    public final AboutUsActivity_ViewBinding binding;
    public final AboutUsActivity activity;

    public AboutUsClick4(AboutUsActivity_ViewBinding binding, AboutUsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        activity.onViewClicked(view);
    }
}
