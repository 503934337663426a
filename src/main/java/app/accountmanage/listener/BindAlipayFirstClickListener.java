package app.accountmanage.listener;

import android.view.View;

import c.a.b_2;

import cn.lannenia.wlwalk.module.accountmanage.ui.BindAlipayAcountActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.BindAlipayAcountActivity_ViewBinding;

/**
 * Click listener for the bind-Alipay screen; the click goes to the activity's shared onViewClicked
 * handler.
 */
public class BindAlipayFirstClickListener extends b_2 {

  public final BindAlipayAcountActivity_ViewBinding viewBinding;
  public final BindAlipayAcountActivity activity;

  public BindAlipayFirstClickListener(BindAlipayAcountActivity_ViewBinding viewBinding, BindAlipayAcountActivity activity) {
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
