/*
 * Touch listener that stores down and up coordinates on the wallet fragment through its static
 * setters; AdCardViewHolderBinder reads them back for click tracking.
 */
package app.accountmanage.listener;

import android.view.MotionEvent;
import android.view.View;

import cn.lannenia.wlwalk.module.accountmanage.ui.MyWalletFragment;

/**
 * 记录按下与抬起时的触摸坐标
 */
public class WalletTouchListener implements View.OnTouchListener {

    public final MyWalletFragment fragment;

    public WalletTouchListener(MyWalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only down and up are recorded; move and cancel events change nothing. getX and getY are
        // relative to the touched view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //记录按下时候的坐标
                MyWalletFragment.setTouchDownX(fragment, event.getX());
                MyWalletFragment.setTouchDownY(fragment, event.getY());
            }
            break;
            case MotionEvent.ACTION_UP: {
                //记录抬起时候的坐标
                MyWalletFragment.setTouchX(fragment, event.getX());
                MyWalletFragment.setTouchY(fragment, event.getY());
            }
            break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }

}
