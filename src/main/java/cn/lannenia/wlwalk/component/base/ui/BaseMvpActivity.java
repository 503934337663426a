/*
 * Builds the screen's presenter in onCreate and offers a login gate; the screen itself must be of
 * the view type it names.
 */
package cn.lannenia.wlwalk.component.base.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.lannenia.wlwalk.module.accountmanage.ui.LoginActivity;

import app.device.PrefsManager;
import app.device.StringUtils;

/**
 * A screen with a presenter: the presenter of getPresenterClass() is built in onCreate with this
 * screen as its view of type getViewClass().
 */
public abstract class BaseMvpActivity<P, V> extends BaseActivity {
    public P presenter;

    public abstract Class<P> getPresenterClass();

    public abstract Class<V> getViewClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so a subclass can use the presenter only after its own call
        // to super.
        presenter = MvpPresenters.create(getPresenterClass(), getViewClass(), this);
    }

    /**
     * Opens the login screen when no user is signed in, and says whether it did.
     */
    public boolean requireLogin() {
        // An empty token counts as signed out; callers stop their action when this returns true.
        if (StringUtils.isEmpty(PrefsManager.getInstance(this).getAcctk())) {
            startActivity(new Intent(this, LoginActivity.class));
            return true;
        }
        return false;
    }
}
