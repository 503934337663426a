package app.accountmanage.listener;

import android.view.View;

import c.a.b_2;

import cn.lannenia.wlwalk.module.accountmanage.ui.WithDrawActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.WithDrawActivity_ViewBinding;

/**
 * Click listener for the withdraw screen, forwarding to the activity's onViewClicked.
 */
public class WithDrawThirdClickListener extends b_2 {

  public final WithDrawActivity_ViewBinding viewBinding;
  public final WithDrawActivity activity;

  public WithDrawThirdClickListener(WithDrawActivity_ViewBinding viewBinding, WithDrawActivity activity) {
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
