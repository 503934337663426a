/*
 * Records where a touch went down and where it came up, storing both points on the fragment
 * through its static setters. Other fragment code can then compare the two points.
 */
package app.mainpage.listener;

import android.view.MotionEvent;
import android.view.View;

import cn.lannenia.wlwalk.module.mainpage.ui.MainPageFragment;

/**
 * 触摸监听
 */
public class FragmentTouchListener implements View.OnTouchListener {
    public final MainPageFragment fragment;

    public FragmentTouchListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the down and up events are recorded. After a move or cancel, the stored up point
        // keeps its previous value.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MainPageFragment.setTouchDownX(fragment, motionEvent.getX());
                MainPageFragment.setTouchDownY(fragment, motionEvent.getY());
                break;
            case MotionEvent.ACTION_UP:
                MainPageFragment.setTouchUpX(fragment, motionEvent.getX());
                MainPageFragment.setTouchUpY(fragment, motionEvent.getY());
                break;
        }
        // Returning false leaves the event unconsumed, so click listeners and other handlers on
        // the view still receive it.
        return false;
    }
}
