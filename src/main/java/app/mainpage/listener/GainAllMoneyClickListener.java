/*
 * Connects one view bound by the gain page fragment's view binding to the fragment's
 * onViewClicked.
 */
package app.mainpage.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.mainpage.ui.MainPageGainFragment;
import cn.lannenia.wlwalk.module.mainpage.ui.MainPageGainFragment_ViewBinding;

/**
 * ButterKnife's debouncing base drops rapid repeat clicks; every click goes to onViewClicked,
 * which sorts out the view.
 */
public class GainAllMoneyClickListener extends DebouncingOnClickListener {
    public final MainPageGainFragment_ViewBinding binding;
    public final MainPageGainFragment fragment;

    public GainAllMoneyClickListener(MainPageGainFragment_ViewBinding binding, MainPageGainFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Reached only while the base's static enabled flag is set; every debounced listener shares
     * that flag, so a click elsewhere can briefly block this one.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
