/*
 * Sends accepted clicks of one WithDrawActivity view to the activity; the debouncing base class
 * screens out taps that arrive too soon after the last accepted one.
 */
package app.accountmanage.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.accountmanage.ui.WithDrawActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.WithDrawActivity_ViewBinding;

/**
 * Click listener for the withdraw screen, forwarding to the activity's onViewClicked.
 */
public class WithDrawBackClickListener extends DebouncingOnClickListener {

  public final WithDrawActivity_ViewBinding viewBinding;
  public final WithDrawActivity activity;

  public WithDrawBackClickListener(WithDrawActivity_ViewBinding viewBinding, WithDrawActivity activity) {
    this.viewBinding = viewBinding;
    this.activity = activity;
  }


  /**
   * Passes the clicked view on unchanged.
   */
  @Override public void doClick(View view) {
    // All withdraw listeners call this same handler, and only the view argument differs between
    // them.
    activity.onViewClicked(view);
  }
}
