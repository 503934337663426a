package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;

import app.accountmanage.listener.LoginViewClickListener1;
import app.accountmanage.listener.LoginViewClickListener2;
import app.accountmanage.listener.LoginViewClickListener3;
import app.accountmanage.listener.LoginViewClickListener4;
import app.accountmanage.listener.LoginViewClickListener5;

/**
 * Binds only the checkbox field. The other four views get click listeners only, all routed to
 * onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View view2131230811;

  public View view2131231094;

  public View view2131230989;

  public View view2131231404;

  public View view2131231407;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // Throws if the layout lacks this id.
    View view = Utils.findRequiredView(source, R.id.cl_back, "method 'onViewClicked'");
    // Stored so unbind can remove the listener.
    view2131230811 = view;
    view.setOnClickListener(new LoginViewClickListener1(this,target));
    view = Utils.findRequiredView(source, R.id.rl_login_in, "method 'onViewClicked'");
    view2131231094 = view;
    view.setOnClickListener(new LoginViewClickListener2(this,target));
    view = Utils.findRequiredView(source, R.id.ll_status, "method 'onViewClicked'");
    view2131230989 = view;
    view.setOnClickListener(new LoginViewClickListener3(this,target));
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onViewClicked'");
    view2131231404 = view;
    view.setOnClickListener(new LoginViewClickListener4(this,target));
    view = Utils.findRequiredView(source, R.id.tv_yingsi, "method 'onViewClicked'");
    view2131231407 = view;
    view.setOnClickListener(new LoginViewClickListener5(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind throws above.
    this.target = null;

    target.checkbox = null;

    // Removing the listeners drops the views' references to this binding and the activity.
    view2131230811.setOnClickListener(null);
    view2131230811 = null;
    view2131231094.setOnClickListener(null);
    view2131231094 = null;
    view2131230989.setOnClickListener(null);
    view2131230989 = null;
    view2131231404.setOnClickListener(null);
    view2131231404 = null;
    view2131231407.setOnClickListener(null);
    view2131231407 = null;
  }
}
