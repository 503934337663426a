package app.accountmanage.listener;

import android.view.View;

import c.a.b_2;

import cn.lannenia.wlwalk.module.accountmanage.ui.PrivateSettingActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.PrivateSettingActivity_ViewBinding;

/**
 * All six PrivateSetting listeners call the same onViewClicked, so the view passed on is the only
 * thing that tells them apart.
 */
public class PrivateSettingClick4 extends b_2 {
    public final PrivateSettingActivity_ViewBinding binding;
    public final PrivateSettingActivity activity;
    public PrivateSettingClick4(PrivateSettingActivity_ViewBinding binding, PrivateSettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void a(View view) {
        activity.onViewClicked(view);
    }
}
