/*
 * Routes clicks of one more wallet-screen view to MyWalletActivity; the debouncing base class
 * filters out quick repeat taps before doClick runs.
 */
package app.accountmanage.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.accountmanage.ui.MyWalletActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.MyWalletActivity_ViewBinding;

/**
 * Forwards a debounced click to MyWalletActivity.onViewClicked; the binding is stored but never
 * read here.
 */
public class WalletWithDrawClickListener extends DebouncingOnClickListener {

    public final MyWalletActivity_ViewBinding binding;
    public final MyWalletActivity activity;

    public WalletWithDrawClickListener(MyWalletActivity_ViewBinding binding, MyWalletActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        // Calls the same onViewClicked as the other wallet listeners, so the view argument is the
        // only thing that tells this source apart.
        activity.onViewClicked(v);
    }
}
