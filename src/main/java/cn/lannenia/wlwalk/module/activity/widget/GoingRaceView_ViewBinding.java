/*
 * Binds a GoingRaceView to the child views of its layout. The constructor looks up sixteen views
 * by resource ID, casts each to its declared type and assigns it to the target's field. It also
 * attaches click listeners to three of those views. The three clickable views are kept in this
 * binding as well, so unbind() can detach their listeners after it has nulled the target's fields.
 * Binding runs on the UI thread once the layout is present, and unbind() may succeed only once.
 */
package cn.lannenia.wlwalk.module.activity.widget;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.race.widget.GoingRaceRegularClickListener;
import app.race.widget.GoingRaceExtraImgClickListener;
import app.race.widget.GoingRaceSignClickListener;

public class GoingRaceView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value marks the binding as already
   * released.
   */
  public GoingRaceView target;

  /**
   * Kept only so unbind() can remove the click listener from the tv_activity_regular view; the two
   * View fields below play the same role for get_extra_btn and sign_img.
   */
  public View regularView;

  public View extraButtonView;

  public View signImgView;

  @UiThread
  public GoingRaceView_ViewBinding(GoingRaceView target) {
    // Uses the view itself as the search root, which relies on GoingRaceView being a View whose
    // subtree already holds every bound ID.
    this(target, target);
  }

  @UiThread
  public GoingRaceView_ViewBinding(final GoingRaceView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the ID is
    // absent, so a layout missing any bound view fails here rather than later through a null
    // field.
    view = Utils.findRequiredView(source, R.id.tv_activity_regular, "field 'tvActivityRegular' and method 'onRegularClick'");
    // castView throws IllegalStateException if the found view is not a TextView, so a type change
    // in the layout must be matched in the target field.
    target.tvActivityRegular = Utils.castView(view, R.id.tv_activity_regular, "field 'tvActivityRegular'", TextView.class);
    regularView = view;
    // The listener receives both this binding and the target; each clickable view gets its own
    // listener instance.
    view.setOnClickListener(new GoingRaceRegularClickListener(this, target));
    target.tvActivityMoney = Utils.findRequiredViewAsType(source, R.id.tv_activity_money, "field 'tvActivityMoney'", DinTextView.class);
    target.tvQualifiedNumber = Utils.findRequiredViewAsType(source, R.id.tv_qualified_number, "field 'tvQualifiedNumber'", DinTextView.class);
    target.tvGoldPool = Utils.findRequiredViewAsType(source, R.id.tv_gold_pool, "field 'tvGoldPool'", DinTextView.class);
    target.mRaceClock = Utils.findRequiredViewAsType(source, R.id.finish_race_clock, "field 'mRaceClock'", CountdownClock.class);
    target.raceProgress = Utils.findRequiredViewAsType(source, R.id.race_progress, "field 'raceProgress'", ProgressBar.class);
    target.tvProgressRace = Utils.findRequiredViewAsType(source, R.id.tv_progress_race, "field 'tvProgressRace'", DinTextView.class);
    view = Utils.findRequiredView(source, R.id.get_extra_btn, "field 'getExtraBtn' and method 'onGetExtraImgClicked'");
    target.getExtraBtn = Utils.castView(view, R.id.get_extra_btn, "field 'getExtraBtn'", ConstraintLayout.class);
    extraButtonView = view;
    view.setOnClickListener(new GoingRaceExtraImgClickListener(this, target));
    target.getExtraTxt = Utils.findRequiredViewAsType(source, R.id.getExtraTxt, "field 'getExtraTxt'", DinTextView.class);
    target.extraTipsTxt = Utils.findRequiredViewAsType(source, R.id.extra_tips_txt, "field 'extraTipsTxt'", TextView.class);
    target.nextRaceTxt = Utils.findRequiredViewAsType(source, R.id.next_race_txt, "field 'nextRaceTxt'", DinTextView.class);
    target.signedTxt = Utils.findRequiredViewAsType(source, R.id.signed_txt, "field 'signedTxt'", DinTextView.class);
    target.totalRewardTxt = Utils.findRequiredViewAsType(source, R.id.total_reward_txt, "field 'totalRewardTxt'", DinTextView.class);
    target.signPersonTxt = Utils.findRequiredViewAsType(source, R.id.sign_person_txt, "field 'signPersonTxt'", DinTextView.class);
    view = Utils.findRequiredView(source, R.id.sign_img, "field 'signImg' and method 'onSignImgClicked'");
    target.signImg = Utils.castView(view, R.id.sign_img, "field 'signImg'", ImageView.class);
    signImgView = view;
    view.setOnClickListener(new GoingRaceSignClickListener(this, target));
    target.signTipsTxt = Utils.findRequiredViewAsType(source, R.id.sign_tips_txt, "field 'signTipsTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoingRaceView target = this.target;
    // A second unbind() reaches this branch because the first one nulled this.target, and it fails
    // loudly instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvActivityRegular = null;
    target.tvActivityMoney = null;
    target.tvQualifiedNumber = null;
    target.tvGoldPool = null;
    target.mRaceClock = null;
    target.raceProgress = null;
    target.tvProgressRace = null;
    target.getExtraBtn = null;
    target.getExtraTxt = null;
    target.extraTipsTxt = null;
    target.nextRaceTxt = null;
    target.signedTxt = null;
    target.totalRewardTxt = null;
    target.signPersonTxt = null;
    target.signImg = null;
    target.signTipsTxt = null;

    // The clickable views are reached through the binding's own fields, which is why they were
    // stored at bind time; the target's fields are already null at this point.
    regularView.setOnClickListener(null);
    regularView = null;
    extraButtonView.setOnClickListener(null);
    extraButtonView = null;
    signImgView.setOnClickListener(null);
    signImgView = null;
  }
}
