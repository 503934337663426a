/*
 * Routes a debounced tap on the regular control of NextRaceView to its onRegularClick, and keeps
 * the view binding alongside the target view.
 */
package app.race.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.activity.widget.NextRaceView;
import cn.lannenia.wlwalk.module.activity.widget.NextRaceView_ViewBinding;

public class NextRaceRegularClickListener extends DebouncingOnClickListener {

    public final NextRaceView_ViewBinding binding;
    public final NextRaceView view;

    public NextRaceRegularClickListener(NextRaceView_ViewBinding binding, NextRaceView view) {
        this.binding = binding;
        this.view = view;
    }

    @Override
    public void doClick(View view) {
        // The this qualifier is required because the parameter named view hides the field of the
        // same name.
        this.view.onRegularClick();
    }
}
