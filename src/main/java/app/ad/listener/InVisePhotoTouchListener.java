/*
 * Records where a touch starts and ends by writing the view-relative down and up coordinates into
 * InVisePhotoActivity through its static setters, without taking the event away from the view.
 */
package app.ad.listener;

import android.view.MotionEvent;
import android.view.View;

import cn.lannenia.wlwalk.module.ad.ui.InVisePhotoActivity;

public class InVisePhotoTouchListener implements View.OnTouchListener {

    public final InVisePhotoActivity activity;

    public InVisePhotoTouchListener(InVisePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only DOWN and UP are stored; MOVE, CANCEL and other actions change nothing, so after a
        // cancel the up values keep what they held before.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                InVisePhotoActivity.setDownX(activity, event.getX());
                InVisePhotoActivity.setDownY(activity, event.getY());
                break;
            case MotionEvent.ACTION_UP:
                InVisePhotoActivity.setUpX(activity, event.getX());
                InVisePhotoActivity.setUpY(activity, event.getY());
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // after the coordinates are saved.
        return false;
    }
}
