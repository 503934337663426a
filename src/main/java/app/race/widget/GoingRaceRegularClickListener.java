/*
 * Forwards a tap to GoingRaceView.onRegularClick. The debouncing base class lets only the first of
 * several rapid taps through, and the view it calls is fixed at construction.
 */
package app.race.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.activity.widget.GoingRaceView;
import cn.lannenia.wlwalk.module.activity.widget.GoingRaceView_ViewBinding;

/**
 * Sends a debounced tap to the view's onRegularClick. The tapped view itself is never read.
 */
public class GoingRaceRegularClickListener extends DebouncingOnClickListener {

    public final GoingRaceView_ViewBinding binding;
    public final GoingRaceView view;

    public GoingRaceRegularClickListener(GoingRaceView_ViewBinding binding, GoingRaceView view) {
        this.binding = binding;
        this.view = view;
    }

    @Override
    public void doClick(View v) {
        view.onRegularClick();
    }
}
