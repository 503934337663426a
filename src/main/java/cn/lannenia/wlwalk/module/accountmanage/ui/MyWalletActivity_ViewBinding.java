/*
 * Connects MyWalletActivity's package-visible view fields and its four click areas to the inflated
 * layout, and releases them again. The two-argument constructor looks up each required view by id
 * and type and assigns it to the activity. It gives the back, menu, gold and money areas click
 * listeners built from this binding and the activity. unbind undoes every assignment and listener,
 * and a second unbind throws IllegalStateException.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.accountmanage.listener.WalletBackClickListener;
import app.accountmanage.listener.WalletWithDrawClickListener;
import app.accountmanage.listener.WalletGoldClickListener;
import app.accountmanage.listener.WalletMoneyClickListener;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity activity;

  /**
   * The click views are kept so unbind can detach their listeners later.
   */
  private View backView;

  private View menuView;

  private View goldView;

  private View moneyView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity activity) {
    // Lookups then search the whole window from the decor view down.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity activity, View source) {
    this.activity = activity;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type. The description string names the field in that message.
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", DinTextView.class);
    activity.tvTodayGold = Utils.findRequiredViewAsType(source, R.id.tv_today_gold, "field 'tvTodayGold'", DinTextView.class);
    activity.tvYestodayGold = Utils.findRequiredViewAsType(source, R.id.tv_yestoday_gold, "field 'tvYestodayGold'", DinTextView.class);
    activity.tvAllGold = Utils.findRequiredViewAsType(source, R.id.tv_all_gold, "field 'tvAllGold'", DinTextView.class);
    activity.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    activity.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", DinTextView.class);
    activity.imgGold = Utils.findRequiredViewAsType(source, R.id.img_gold, "field 'imgGold'", ImageView.class);
    activity.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", DinTextView.class);
    activity.tvGoldHint = Utils.findRequiredViewAsType(source, R.id.tv_gold_hint, "field 'tvGoldHint'", DinTextView.class);
    activity.tv_today_gold_hint = Utils.findRequiredViewAsType(source, R.id.tv_today_gold_hint, "field 'tv_today_gold_hint'", DinTextView.class);
    activity.tv_yestoday_gold_hint = Utils.findRequiredViewAsType(source, R.id.tv_yestoday_gold_hint, "field 'tv_yestoday_gold_hint'", DinTextView.class);
    activity.tv_all_gold_hint = Utils.findRequiredViewAsType(source, R.id.tv_all_gold_hint, "field 'tv_all_gold_hint'", DinTextView.class);
    activity.imgMoney = Utils.findRequiredViewAsType(source, R.id.img_money, "field 'imgMoney'", ImageView.class);
    activity.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    activity.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    activity.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.cl_tool_bar, "field 'toolbarLayout'", ConstraintLayout.class);
    View view;
    // The same local is reused for each clickable view. Each id gets its own listener class rather
    // than one shared handler.
    view = Utils.findRequiredView(source, R.id.cl_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new WalletBackClickListener(this, activity));
    view = Utils.findRequiredView(source, R.id.cl_menu, "method 'onViewClicked'");
    menuView = view;
    view.setOnClickListener(new WalletWithDrawClickListener(this, activity));
    view = Utils.findRequiredView(source, R.id.rl_gold, "method 'onViewClicked'");
    goldView = view;
    view.setOnClickListener(new WalletGoldClickListener(this, activity));
    view = Utils.findRequiredView(source, R.id.rl_money, "method 'onViewClicked'");
    moneyView = view;
    view.setOnClickListener(new WalletMoneyClickListener(this, activity));
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity activity = this.activity;
    // A null activity means unbind already ran, so a second call fails instead of clearing
    // nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The binding drops its activity reference first, then nulls each view field on the activity
    // so the views are no longer held.
    this.activity = null;
    activity.tvTitle = null;
    activity.tvTodayGold = null;
    activity.tvYestodayGold = null;
    activity.tvAllGold = null;
    activity.viewPage = null;
    activity.tvGold = null;
    activity.imgGold = null;
    activity.tvMoney = null;
    activity.tvGoldHint = null;
    activity.tv_today_gold_hint = null;
    activity.tv_yestoday_gold_hint = null;
    activity.tv_all_gold_hint = null;
    activity.imgMoney = null;
    activity.smartRefresh = null;
    activity.appBar = null;
    activity.toolbarLayout = null;
    // Listeners are removed before the views are dropped, so a detached view no longer references
    // the binding or the activity.
    backView.setOnClickListener(null);
    backView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    goldView.setOnClickListener(null);
    goldView = null;
    moneyView.setOnClickListener(null);
    moneyView = null;
  }
}
