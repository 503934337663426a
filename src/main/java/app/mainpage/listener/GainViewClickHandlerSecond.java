package app.mainpage.listener;

import android.view.View;

import c.a.b_2;

import cn.lannenia.wlwalk.module.mainpage.ui.MainPageGainFragment;
import cn.lannenia.wlwalk.module.mainpage.ui.MainPageGainFragment_ViewBinding;

/**
 * Second click handler created with the fragment's view binding.
 */
public class GainViewClickHandlerSecond extends b_2 {
    public final MainPageGainFragment fragment;
    public final MainPageGainFragment_ViewBinding binding;

    public GainViewClickHandlerSecond(MainPageGainFragment_ViewBinding binding, MainPageGainFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Passes the clicked view unchanged to the fragment's onViewClicked.
     */
    @Override
    public void a(View p0) {
        this.fragment.onViewClicked(p0);
    }
}
