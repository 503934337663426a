package app.accountmanage.listener;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import cn.lannenia.wlwalk.module.accountmanage.ui.MyWalletFragment;

public class WalletLayoutManager extends LinearLayoutManager {

    public final MyWalletFragment fragment;

    public WalletLayoutManager(MyWalletFragment fragment, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.fragment = fragment;
    }

    /**
     * canScrollVertically always returns true; the fragment reference is not used by this override.
     */
    @Override
    public boolean canScrollVertically() {
        return true;
    }

}
