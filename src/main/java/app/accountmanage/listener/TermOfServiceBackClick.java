/*
 * Passes a click on the back control of the terms-of-service screen to
 * TermOfServiceActivity.onViewClicked, after ButterKnife's debouncing base class has screened out
 * rapid repeat taps.
 */
package app.accountmanage.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.accountmanage.ui.TermOfServiceActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.TermOfServiceActivity_ViewBinding;

/**
 * All TermOfService listeners call the same onViewClicked, so only the view passed on
 * distinguishes them.
 */
public class TermOfServiceBackClick extends DebouncingOnClickListener {
  public final TermOfServiceActivity_ViewBinding binding;
  public final TermOfServiceActivity activity;
  public TermOfServiceBackClick(TermOfServiceActivity_ViewBinding binding, TermOfServiceActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }
  /**
   * Called by the base class's onClick, never by the view directly, and the view is handed on
   * unchanged.
   */
  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
