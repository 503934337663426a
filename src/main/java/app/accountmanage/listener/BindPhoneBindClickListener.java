/*
 * Lets the bind button of the bind-phone screen reach BindPhoneActivity's shared handler through
 * ButterKnife's debouncing listener, and the handler identifies the control only by the view.
 */
package app.accountmanage.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.accountmanage.ui.BindPhoneActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.BindPhoneActivity_ViewBinding;

/**
 * Click listener for the bind-phone screen, forwarding to the activity's onViewClicked.
 */
public class BindPhoneBindClickListener extends DebouncingOnClickListener {

  public final BindPhoneActivity_ViewBinding viewBinding;
  public final BindPhoneActivity activity;

  /**
   * Both references are final, so the listener is fixed to one activity for its whole life.
   */
  public BindPhoneBindClickListener(BindPhoneActivity_ViewBinding viewBinding, BindPhoneActivity activity) {
    this.viewBinding = viewBinding;
    this.activity = activity;
  }


  /**
   * Passes the clicked view on unchanged.
   */
  @Override public void doClick(View view) {
    // Runs only after the base class's onClick passes its debounce check.
    activity.onViewClicked(view);
  }
}
