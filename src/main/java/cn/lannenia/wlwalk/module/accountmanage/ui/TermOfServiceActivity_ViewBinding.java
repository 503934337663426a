/*
 * Binds a TermOfServiceActivity to its layout. The title view goes into the activity's field. The
 * back, partner, rl_user_protorl and rl_yinsi rows each get their own listener object made from
 * this binding and the activity, and each view is kept here. unbind clears the title field,
 * removes the four listeners and drops the views, and it throws if called again after target was
 * cleared.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.view.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.accountmanage.listener.TermOfServiceBackClick;
import app.accountmanage.listener.TermOfServicePartnerClick;
import app.accountmanage.listener.TermOfServiceUserProtocolClick;
import app.accountmanage.listener.TermOfServicePrivacyClick;

/**
 * 服务协议
 */

public class TermOfServiceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, where null marks bindings already cleared.
   */
  public TermOfServiceActivity target;

  public View backView;

  public View partnerView;

  public View userProtocolView;

  public View privacyView;

  @UiThread
  public TermOfServiceActivity_ViewBinding(TermOfServiceActivity target) {
    // Uses the decor view so that lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermOfServiceActivity_ViewBinding(final TermOfServiceActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", DinTextView.class);
    // Each required lookup throws if the id is missing, and the quoted text names the method in
    // that error.
    view = Utils.findRequiredView(source, R.id.cl_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new TermOfServiceBackClick(this,target));
    view = Utils.findRequiredView(source, R.id.rl_partner, "method 'onViewClicked'");
    partnerView = view;
    view.setOnClickListener(new TermOfServicePartnerClick(this,target));
    view = Utils.findRequiredView(source, R.id.rl_user_protorl, "method 'onViewClicked'");
    userProtocolView = view;
    view.setOnClickListener(new TermOfServiceUserProtocolClick(this,target));
    view = Utils.findRequiredView(source, R.id.rl_yinsi, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new TermOfServicePrivacyClick(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    TermOfServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Removing the listeners first leaves the views holding no object tied to this binding.
    backView.setOnClickListener(null);
    backView = null;
    partnerView.setOnClickListener(null);
    partnerView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
