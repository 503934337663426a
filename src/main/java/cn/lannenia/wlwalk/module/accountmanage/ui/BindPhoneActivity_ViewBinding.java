/*
 * Binds BindPhoneActivity's six view fields under a root view and attaches listeners to four
 * clickable views, implementing ButterKnife's Unbinder. Each clickable view is stored on the
 * activity when it has a field, and is also kept here. This lets unbind null every activity field,
 * strip the four listeners and drop its own references. A second unbind throws.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.accountmanage.listener.BindPhoneClearClickListener;
import app.accountmanage.listener.BindPhoneGetCodeClickListener;
import app.accountmanage.listener.BindPhoneBindClickListener;
import app.accountmanage.listener.BindPhoneBackClickListener;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which doubles as the already-cleared marker.
   */
  public BindPhoneActivity target;

  public View clearView;

  public View getCodeView;

  public View bindPhoneView;

  public View backView;

  /**
   * Defaults the root to the window's decor view, so lookups search the whole activity content.
   */
  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing or the view has the wrong type,
    // rather than leaving a null field.
    target.edInputPhone = Utils.findRequiredViewAsType(source, R.id.ed_input_phone, "field 'edInputPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fl_clear, "field 'flClear' and method 'onViewClicked'");
    target.flClear = Utils.castView(view, R.id.fl_clear, "field 'flClear'", FrameLayout.class);
    clearView = view;
    // Every listener receives both this binding and the target activity.
    view.setOnClickListener(new BindPhoneClearClickListener(this,target));
    target.edInputCode = Utils.findRequiredViewAsType(source, R.id.ed_input_code, "field 'edInputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", DinTextView.class);
    getCodeView = view;
    view.setOnClickListener(new BindPhoneGetCodeClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.tv_bind_phone, "field 'tv_bind_phone' and method 'onViewClicked'");
    target.tv_bind_phone = Utils.castView(view, R.id.tv_bind_phone, "field 'tv_bind_phone'", DinTextView.class);
    bindPhoneView = view;
    view.setOnClickListener(new BindPhoneBindClickListener(this,target));
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", DinTextView.class);
    // cl_back only gets a listener; the activity has no field for it, so unbind has nothing to
    // null on the target for this view.
    view = Utils.findRequiredView(source, R.id.cl_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new BindPhoneBackClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edInputPhone = null;
    target.flClear = null;
    target.edInputCode = null;
    target.tvGetCode = null;
    target.tv_bind_phone = null;
    target.tvTitle = null;

    // Detaching the listeners before dropping the references leaves no view pointing at a listener
    // that holds the activity.
    clearView.setOnClickListener(null);
    clearView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
