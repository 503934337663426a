/*
 * Records where a touch starts and ends by writing the view-relative down and up coordinates into
 * DivideRaceActivity through its static setters, without taking the event away from the view.
 */
package app.race.listener;

import android.view.MotionEvent;
import android.view.View;

import cn.lannenia.wlwalk.module.activity.ui.DivideRaceActivity;

public class DivideRaceTouchListener implements View.OnTouchListener {

    public final DivideRaceActivity activity;

    public DivideRaceTouchListener(DivideRaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only DOWN and UP are stored; MOVE, CANCEL and other actions change nothing, so after a
        // cancel the up values keep what they held before.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                DivideRaceActivity.setDownX(activity, event.getX());
                DivideRaceActivity.setDownY(activity, event.getY());
                break;
            case MotionEvent.ACTION_UP:
                DivideRaceActivity.setUpX(activity, event.getX());
                DivideRaceActivity.setUpY(activity, event.getY());
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // after the coordinates are saved.
        return false;
    }
}
