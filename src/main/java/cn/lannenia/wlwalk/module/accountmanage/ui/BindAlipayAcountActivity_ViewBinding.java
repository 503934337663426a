/*
 * Wires BindAlipayAcountActivity's views to its fields and attaches click listeners, implementing
 * ButterKnife's Unbinder. The constructor looks up each required view under a root view and stores
 * it on the target activity. It also keeps the three clickable views in its own fields. Later,
 * unbind nulls the activity's fields and detaches those listeners, so it can run only once per
 * binding.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.accountmanage.listener.BindAlipayDoBindClickListener;
import app.accountmanage.listener.BindAlipayHelpClickListener;
import app.accountmanage.listener.BindAlipayBackClickListener;

public class BindAlipayAcountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  public BindAlipayAcountActivity target;

  /**
   * These three views are held here, not only on the activity, so unbind can remove their click
   * listeners; cl_back has no activity field at all.
   */
  public View doBindView;

  public View menuView;

  public View backView;

  /**
   * Uses the activity window's decor view as the root, so every id looked up below must be in the
   * activity's own content.
   */
  @UiThread
  public BindAlipayAcountActivity_ViewBinding(BindAlipayAcountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAlipayAcountActivity_ViewBinding(final BindAlipayAcountActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast onto the activity field,
    // remembered here, and given a listener built from this binding and the target.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", DinTextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", DinTextView.class);
    target.edAccount = Utils.findRequiredViewAsType(source, R.id.ed_account, "field 'edAccount'", EditText.class);
    target.edRealName = Utils.findRequiredViewAsType(source, R.id.ed_real_name, "field 'edRealName'", EditText.class);
    target.edIdNumber = Utils.findRequiredViewAsType(source, R.id.ed_id_number, "field 'edIdNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_do_bind, "field 'tvDoBind' and method 'onViewClicked'");
    target.tvDoBind = Utils.castView(view, R.id.tv_do_bind, "field 'tvDoBind'", DinTextView.class);
    doBindView = view;
    view.setOnClickListener(new BindAlipayDoBindClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.cl_menu, "field 'cl_menu' and method 'onViewClicked'");
    target.cl_menu = Utils.castView(view, R.id.cl_menu, "field 'cl_menu'", ConstraintLayout.class);
    menuView = view;
    view.setOnClickListener(new BindAlipayHelpClickListener(this,target));
    // cl_back is bound for clicks only; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.cl_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new BindAlipayBackClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAlipayAcountActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMenu = null;
    target.edAccount = null;
    target.edRealName = null;
    target.edIdNumber = null;
    target.tvDoBind = null;
    target.cl_menu = null;

    // Listeners are removed before the references are dropped, so the views no longer hold objects
    // that point back at this binding and the activity.
    doBindView.setOnClickListener(null);
    doBindView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
