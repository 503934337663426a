package app.accountmanage.listener;

import android.view.View;

import c.a.b_2;

import cn.lannenia.wlwalk.module.accountmanage.ui.BindPhoneActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.BindPhoneActivity_ViewBinding;

/**
 * Click listener for the bind-phone screen, forwarding to the activity's onViewClicked.
 */
public class BindPhoneSecondClickListener extends b_2 {

  public final BindPhoneActivity_ViewBinding viewBinding;
  public final BindPhoneActivity activity;

  public BindPhoneSecondClickListener(BindPhoneActivity_ViewBinding viewBinding, BindPhoneActivity activity) {
    this.viewBinding = viewBinding;
    this.activity = activity;
  }


  /**
   * Passes the clicked view on unchanged.
   */
  @Override public void a(View view) {
    activity.onViewClicked(view);
  }
}
