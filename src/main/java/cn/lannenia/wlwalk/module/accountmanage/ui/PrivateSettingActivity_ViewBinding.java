/*
 * Connects a PrivateSettingActivity to its layout. The constructor looks up six text views by id
 * and stores them in the activity's fields. It then finds six clickable rows, keeps each in a
 * field of this binding and gives each its own listener object built from this binding and the
 * activity. unbind reverses all of this and may run only once, because it clears target first and
 * refuses a second call. Every lookup assumes the layout is already set, since each required id
 * must exist.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.view.View;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;

import app.accountmanage.listener.PrivateSettingBackClick;
import app.accountmanage.listener.PrivateSettingStorageClick;
import app.accountmanage.listener.PrivateSettingLocationClick;
import app.accountmanage.listener.PrivateSettingCameraClick;
import app.accountmanage.listener.PrivateSettingInstallClick;
import app.accountmanage.listener.PrivateSettingPhoneClick;

/**
 * 个人信息设置页面
 */

public class PrivateSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mark bindings as already
   * cleared.
   */
  public PrivateSettingActivity target;

  /**
   * Kept only so unbind can remove the listener from this exact view.
   */
  public View backView;

  public View readWenjianView;

  public View locationView;

  public View cameraView;

  public View installView;

  public View readPhoneView;

  @UiThread
  public PrivateSettingActivity_ViewBinding(PrivateSettingActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateSettingActivity_ViewBinding(final PrivateSettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this lookup throw, and the quoted text names
    // the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWenjian = Utils.findRequiredViewAsType(source, R.id.tv_wenjian, "field 'tvWenjian'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camre, "field 'tvCamera'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_install = Utils.findRequiredViewAsType(source, R.id.tv_install, "field 'tv_install'", TextView.class);
    // One local is reused for every row, and the field assignment right after it keeps each view
    // for unbind.
    view = Utils.findRequiredView(source, R.id.cl_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new PrivateSettingBackClick(this,target));
    view = Utils.findRequiredView(source, R.id.rl_read_wenjian, "method 'onViewClicked'");
    readWenjianView = view;
    view.setOnClickListener(new PrivateSettingStorageClick(this,target));
    view = Utils.findRequiredView(source, R.id.rl_location, "method 'onViewClicked'");
    locationView = view;
    view.setOnClickListener(new PrivateSettingLocationClick(this,target));
    view = Utils.findRequiredView(source, R.id.rl_carme, "method 'onViewClicked'");
    cameraView = view;
    view.setOnClickListener(new PrivateSettingCameraClick(this,target));
    view = Utils.findRequiredView(source, R.id.rl_install, "method 'onViewClicked'");
    installView = view;
    view.setOnClickListener(new PrivateSettingInstallClick(this,target));
    view = Utils.findRequiredView(source, R.id.rl_read_phone, "method 'onViewClicked'");
    readPhoneView = view;
    view.setOnClickListener(new PrivateSettingPhoneClick(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateSettingActivity target = this.target;
    // A second unbind call finds target already null and fails here, before touching any cleared
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvWenjian = null;
    target.tvLocation = null;
    target.tvCamera = null;
    target.tv_phone = null;
    target.tv_install = null;

    // Listeners are removed before the fields are dropped, so the views no longer hold listener
    // objects tied to this binding and the activity.
    backView.setOnClickListener(null);
    backView = null;
    readWenjianView.setOnClickListener(null);
    readWenjianView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    installView.setOnClickListener(null);
    installView = null;
    readPhoneView.setOnClickListener(null);
    readPhoneView = null;
  }
}
