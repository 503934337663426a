/*
 * Records where a touch on the withdraw screen goes down and where it lifts, storing the
 * coordinates on the activity. Other actions are ignored.
 */
package app.accountmanage.listener;

import android.view.MotionEvent;
import android.view.View;

import cn.lannenia.wlwalk.module.accountmanage.ui.WithDrawActivity;

public class WithDrawTouchListener implements View.OnTouchListener{

  public final WithDrawActivity activity;

  public WithDrawTouchListener(WithDrawActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onTouch(View view, MotionEvent event) {

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        WithDrawActivity.setDownX(activity,event.getX());
        WithDrawActivity.setDownY(activity,event.getY());
        break;
      }
      case MotionEvent.ACTION_UP: {
        WithDrawActivity.setUpX(activity,event.getX());
        WithDrawActivity.setUpY(activity,event.getY());
        break;
      }
    }
    // Returning false leaves the event unconsumed, so the view's own click and scroll handling
    // still runs.
    return false;
  }

}
