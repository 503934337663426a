/*
 * Forwards debounced taps from a bound child of the floating coin view to that view's
 * onViewClicked.
 */
package app.mainpage.coin;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.mainpage.widget.FloatCoinView;
import cn.lannenia.wlwalk.module.mainpage.widget.FloatCoinView_ViewBinding;

/**
 * Tap handler created with the floating coin view's binding.
 */
public class FloatCoinSlot5TapHandler extends DebouncingOnClickListener {
    public final FloatCoinView view;
    public final FloatCoinView_ViewBinding binding;

    public FloatCoinSlot5TapHandler(FloatCoinView_ViewBinding binding, FloatCoinView view) {
        this.binding = binding;
        this.view = view;
    }

    /**
     * Passes the tapped view unchanged to the coin view's onViewClicked.
     */
    @Override
    public void doClick(View p0) {
        // The tapped child goes through unchanged, and the coin view's method, shared by all six
        // slots, decides what the tap means.
        this.view.onViewClicked(p0);
    }
}
