/*
 * Ties the bind action on the bind-Alipay screen to BindAlipayAcountActivity, with ButterKnife's
 * debouncing base class sitting between the view and the activity's handler.
 */
package app.accountmanage.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.accountmanage.ui.BindAlipayAcountActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.BindAlipayAcountActivity_ViewBinding;

/**
 * Click listener for the bind-Alipay screen; the click goes to the activity's shared onViewClicked
 * handler.
 */
public class BindAlipayDoBindClickListener extends DebouncingOnClickListener {

  public final BindAlipayAcountActivity_ViewBinding viewBinding;
  public final BindAlipayAcountActivity activity;

  /**
   * Both references are final and set once here; the listener keeps the activity strongly
   * reachable for as long as the view holds it.
   */
  public BindAlipayDoBindClickListener(BindAlipayAcountActivity_ViewBinding viewBinding, BindAlipayAcountActivity activity) {
    this.viewBinding = viewBinding;
    this.activity = activity;
  }

  /**
   * Passes the clicked view on unchanged.
   */
  @Override public void doClick(View view) {
    // Reached only after the base class's onClick has let the click through its debounce check, so
    // a double tap does not bind twice in a row.
    activity.onViewClicked(view);
  }
}
