/*
 * Gives a tab page a presenter built in onCreate and the same login gate that screens have, using
 * its host activity.
 */
package cn.lannenia.wlwalk.component.base.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.lannenia.wlwalk.module.accountmanage.ui.LoginActivity;

import app.device.PrefsManager;
import app.device.StringUtils;

/**
 * A page with a presenter, built in onCreate as BaseMvpActivity does.
 */
public abstract class BaseMvpFragment<P, V> extends BaseFragment {
    public P presenter;

    public abstract Class<P> getPresenterClass();

    public abstract Class<V> getViewClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page itself is passed in as the view, so it must implement V.
        presenter = MvpPresenters.create(getPresenterClass(), getViewClass(), this);
    }

    /**
     * Opens the login screen when no user is signed in, and says whether it did.
     */
    public boolean requireLogin() {
        // Uses getActivity(), so it must be called while the page is attached to its activity.
        if (StringUtils.isEmpty(PrefsManager.getInstance(getActivity()).getAcctk())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return true;
        }
        return false;
    }
}
