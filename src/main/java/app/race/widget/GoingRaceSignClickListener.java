/*
 * Lets GoingRaceView react to taps on its sign image through butterknife's debouncing, which drops
 * a click that arrives before the previous one has been dispatched.
 */
package app.race.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.activity.widget.GoingRaceView;
import cn.lannenia.wlwalk.module.activity.widget.GoingRaceView_ViewBinding;

/**
 * Sends a debounced tap to onSignImgClicked. The tapped view itself is never read.
 */
public class GoingRaceSignClickListener extends DebouncingOnClickListener {

    public final GoingRaceView_ViewBinding binding;
    public final GoingRaceView view;

    /**
     * Both references are stored as given, and a click needs view to be non-null.
     */
    public GoingRaceSignClickListener(GoingRaceView_ViewBinding binding, GoingRaceView view) {
        this.binding = binding;
        this.view = view;
    }

    @Override
    public void doClick(View v) {
        view.onSignImgClicked();
    }
}
