/*
 * Binds LoginActivity's checkbox field and attaches listeners to five clickable views under a root
 * view, implementing ButterKnife's Unbinder. Only the checkbox is stored on the activity. The
 * other views are kept in this object's fields, so unbind can clear the checkbox field, remove
 * each listener and drop the references. Calling unbind a second time throws.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;

import app.accountmanage.listener.LoginBackClickListener;
import app.accountmanage.listener.LoginWeChatClickListener;
import app.accountmanage.listener.LoginAgreeClickListener;
import app.accountmanage.listener.LoginUserAgreementClickListener;
import app.accountmanage.listener.LoginPrivacyPolicyClickListener;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, marking the binding as cleared.
   */
  public LoginActivity target;

  public View backView;

  public View weChatLoginView;

  public View agreeView;

  public View userAgreementView;

  public View privacyPolicyView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // The checkbox is looked up with its type checked, so a view of another class with this id
    // fails at bind time.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // Click-only views: each is found by id, remembered, and given a listener built from this
    // binding and the target.
    View view = Utils.findRequiredView(source, R.id.cl_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new LoginBackClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.rl_login_in, "method 'onViewClicked'");
    weChatLoginView = view;
    view.setOnClickListener(new LoginWeChatClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.ll_status, "method 'onViewClicked'");
    agreeView = view;
    view.setOnClickListener(new LoginAgreeClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onViewClicked'");
    userAgreementView = view;
    view.setOnClickListener(new LoginUserAgreementClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.tv_yingsi, "method 'onViewClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new LoginPrivacyPolicyClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Rejects a second call rather than dereferencing views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;

    // Listeners come off before the view references go, so no view keeps a listener that reaches
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    weChatLoginView.setOnClickListener(null);
    weChatLoginView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
