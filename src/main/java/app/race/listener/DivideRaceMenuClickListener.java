/*
 * Routes a debounced tap on the menu control of DivideRaceActivity to its onMenuClick, and keeps
 * the view binding that created it next to the activity.
 */
package app.race.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.activity.ui.DivideRaceActivity;
import cn.lannenia.wlwalk.module.activity.ui.DivideRaceActivity_ViewBinding;

public class DivideRaceMenuClickListener extends DebouncingOnClickListener {

    public final DivideRaceActivity_ViewBinding binding;
    public final DivideRaceActivity activity;

    public DivideRaceMenuClickListener(DivideRaceActivity_ViewBinding binding, DivideRaceActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The tapped view is not read, so every view this listener is attached to opens the same
        // menu action.
        activity.onMenuClick();
    }
}
