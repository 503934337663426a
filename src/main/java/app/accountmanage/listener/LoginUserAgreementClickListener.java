/*
 * Links the user-agreement control on the login screen to LoginActivity's shared click handler,
 * which knows which control was tapped only from the view argument.
 */
package app.accountmanage.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.accountmanage.ui.LoginActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.LoginActivity_ViewBinding;

/**
 * Forwards a debounced click to LoginActivity.onViewClicked; the binding is stored but never read
 * here.
 */
public class LoginUserAgreementClickListener extends DebouncingOnClickListener {

    public final LoginActivity_ViewBinding binding;
    public final LoginActivity activity;

    public LoginUserAgreementClickListener(LoginActivity_ViewBinding binding, LoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Called from the base class's onClick after its debounce check, so a rapid double tap reaches
     * the activity just once.
     */
    @Override
    public void doClick(View v) {
        activity.onViewClicked(v);
    }
}
