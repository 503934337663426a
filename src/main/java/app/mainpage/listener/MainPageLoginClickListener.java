/*
 * Connects a bound view of the main page fragment to the fragment's onViewClicked, filtering out
 * rapid repeats.
 */
package app.mainpage.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.mainpage.ui.MainPageFragment;
import cn.lannenia.wlwalk.module.mainpage.ui.MainPageFragment_ViewBinding;

/**
 * ButterKnife's debouncing base drops rapid repeat clicks; each click goes to onViewClicked, which
 * checks the view.
 */
public class MainPageLoginClickListener extends DebouncingOnClickListener {
    public final MainPageFragment_ViewBinding binding;
    public final MainPageFragment fragment;

    public MainPageLoginClickListener(MainPageFragment_ViewBinding binding, MainPageFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * A second tap before the base's posted reset runs is dropped, not queued, so this call
     * happens once per burst of taps.
     */
    @Override
    public void doClick(View p0) {
        fragment.onViewClicked(p0);
    }
}
