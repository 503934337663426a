/*
 * Forwards a tap on its bound view to RaceRecordActivity.onViewClicked. The debouncing base class
 * lets only the first of several rapid taps reach doClick. The binding and the activity are fixed
 * at construction.
 */
package app.race.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.activity.ui.RaceRecordActivity;
import cn.lannenia.wlwalk.module.activity.ui.RaceRecordActivity_ViewBinding;

/**
 * Sends a debounced tap to onViewClicked with no argument, so the activity cannot tell which bound
 * view was tapped.
 */
public class RaceRecordBackClickListener extends DebouncingOnClickListener {

    public final RaceRecordActivity_ViewBinding binding;
    public final RaceRecordActivity activity;

    public RaceRecordBackClickListener(RaceRecordActivity_ViewBinding binding, RaceRecordActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked();
    }
}
