/*
 * Forwards a tap to NextRaceView.onViewClicked. The debouncing base class drops rapid repeat taps,
 * and the view it calls is fixed at construction.
 */
package app.race.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.activity.widget.NextRaceView;
import cn.lannenia.wlwalk.module.activity.widget.NextRaceView_ViewBinding;

/**
 * Sends a debounced tap to the race view's onViewClicked. The tapped view is never read.
 */
public class NextRaceSignClickListener extends DebouncingOnClickListener {

    public final NextRaceView_ViewBinding binding;
    public final NextRaceView view;

    public NextRaceSignClickListener(NextRaceView_ViewBinding binding, NextRaceView view) {
        this.binding = binding;
        this.view = view;
    }

    @Override
    public void doClick(View v) {
        view.onViewClicked();
    }
}
