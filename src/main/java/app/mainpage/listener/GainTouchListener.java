/*
 * Records on the fragment, through its static setters, where a touch went down and where it was
 * lifted, and leaves the use of these points to the fragment.
 */
package app.mainpage.listener;

import android.view.MotionEvent;
import android.view.View;

import cn.lannenia.wlwalk.module.mainpage.ui.MainPageGainFragment;

public class GainTouchListener implements View.OnTouchListener {
    public final MainPageGainFragment fragment;

    public GainTouchListener(MainPageGainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MainPageGainFragment.setTouchDownX(this.fragment, event.getX());
                MainPageGainFragment.setTouchDownY(this.fragment, event.getY());
                break;
            case MotionEvent.ACTION_UP:
                MainPageGainFragment.setTouchUpX(this.fragment, event.getX());
                MainPageGainFragment.setTouchUpY(this.fragment, event.getY());
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own handling, such as clicks,
        // still runs.
        return false;
    }
}
