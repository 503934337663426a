/*
 * Passes debounced clicks on a bound view of the gain page fragment to the fragment's shared
 * handler.
 */
package app.mainpage.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.mainpage.ui.MainPageGainFragment;
import cn.lannenia.wlwalk.module.mainpage.ui.MainPageGainFragment_ViewBinding;

/**
 * Click handler created with the fragment's view binding.
 */
public class GainLoginParentClickListener extends DebouncingOnClickListener {
    public final MainPageGainFragment fragment;
    public final MainPageGainFragment_ViewBinding binding;

    public GainLoginParentClickListener(MainPageGainFragment_ViewBinding binding, MainPageGainFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Passes the clicked view unchanged to the fragment's onViewClicked.
     */
    @Override
    public void doClick(View p0) {
        // Runs only while the base's static enabled flag is set; every debounced listener shares
        // that flag, so a recent click on any of them blocks this one.
        this.fragment.onViewClicked(p0);
    }
}
