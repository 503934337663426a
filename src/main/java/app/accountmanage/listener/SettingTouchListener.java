/*
 * Records where a touch on a settings view went down and where it came up, storing the coordinates
 * in the activity through its static setters.
 */
package app.accountmanage.listener;

import android.view.MotionEvent;
import android.view.View;

import cn.lannenia.wlwalk.module.accountmanage.ui.SettingActivity;

public class SettingTouchListener implements View.OnTouchListener {
  public final SettingActivity activity;

  public SettingTouchListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        SettingActivity.setDownX(activity, event.getX());
        SettingActivity.setDownY(activity, event.getY());
        break;
      case MotionEvent.ACTION_UP:
        SettingActivity.setUpX(activity, event.getX());
        SettingActivity.setUpY(activity, event.getY());
        break;
    }
    // Returning false leaves the event unconsumed, so the view's own click handling still runs;
    // other actions such as move are ignored.
    return false;
  }
}
