/*
 * Binds a SettingActivity to its layout. Six annotated views, including the ad panel parts and the
 * notification status label, are found and written into the activity. Five rows get listener
 * objects made from this binding and the activity, and each row is kept here for unbind. The ad
 * views must exist in the layout even though they stay unused until an ad arrives. unbind clears
 * the activity's fields and the listeners and may be called only once.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.accountmanage.listener.SettingBackClick;
import app.accountmanage.listener.SettingNotificationClick;
import app.accountmanage.listener.SettingClearMemoryClick;
import app.accountmanage.listener.SettingAboutUsClick;
import app.accountmanage.listener.SettingLogOutClick;

/**
 *设置页面
 */

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated call is detected.
   */
  public SettingActivity target;

  public View backView;

  public View settingView;

  public View clearMemoryView;

  public View aboutUsView;

  public View logOutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The requested class must match the declared field type, here DinTextView, or the lookup
    // throws.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", DinTextView.class);
    target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tvAdTitle'", DinTextView.class);
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", ImageView.class);
    target.img_ad_type = Utils.findRequiredViewAsType(source, R.id.img_ad_type, "field 'img_ad_type'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.cl_ad_parent = Utils.findRequiredViewAsType(source, R.id.cl_ad_parent, "field 'cl_ad_parent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new SettingBackClick(this,target));
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    settingView = view;
    // The ll_setting row, which the activity uses to open the app's system settings page.
    view.setOnClickListener(new SettingNotificationClick(this,target));
    view = Utils.findRequiredView(source, R.id.rl_clear_memory, "method 'onViewClicked'");
    clearMemoryView = view;
    view.setOnClickListener(new SettingClearMemoryClick(this,target));
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onViewClicked'");
    aboutUsView = view;
    view.setOnClickListener(new SettingAboutUsClick(this,target));
    view = Utils.findRequiredView(source, R.id.rl_log_out, "method 'onViewClicked'");
    logOutView = view;
    view.setOnClickListener(new SettingLogOutClick(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAdTitle = null;
    target.imgAd = null;
    target.img_ad_type = null;
    target.tv_status = null;
    target.cl_ad_parent = null;

    // Listeners are cleared before each field is dropped, so the views keep no reference to the
    // binding or the activity.
    backView.setOnClickListener(null);
    backView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    clearMemoryView.setOnClickListener(null);
    clearMemoryView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;
  }
}
