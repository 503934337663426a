/*
 * Binds a NextRaceView to its layout. The constructor assigns seven child views to the target's
 * fields and puts click listeners on the sign-up image and the rule text. It keeps both clickable
 * views so unbind() can detach their listeners. unbind() nulls the fields, removes the listeners
 * and throws on a second call.
 */
package cn.lannenia.wlwalk.module.activity.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.race.widget.NextRaceSignClickListener;
import app.race.widget.NextRaceRegularClickListener;

public class NextRaceView_ViewBinding implements Unbinder {
  public NextRaceView target;

  public View signImgView;

  public View regularView;

  @UiThread
  public NextRaceView_ViewBinding(NextRaceView target) {
    // Searches from the view itself, so the layout must already be inflated into it; NextRaceView
    // inflates before binding.
    this(target, target);
  }

  @UiThread
  public NextRaceView_ViewBinding(final NextRaceView target, View source) {
    this.target = target;

    View view;
    target.tvActivityHint = Utils.findRequiredViewAsType(source, R.id.tv_activity_hint, "field 'tvActivityHint'", DinTextView.class);
    target.tvActivityMoney = Utils.findRequiredViewAsType(source, R.id.tv_activity_money, "field 'tvActivityMoney'", DinTextView.class);
    target.tvJoinNumber = Utils.findRequiredViewAsType(source, R.id.tv_join_number, "field 'tvJoinNumber'", DinTextView.class);
    target.mRaceClock = Utils.findRequiredViewAsType(source, R.id.start_race_clock, "field 'mRaceClock'", CountdownClock.class);
    target.mRaceSignedImg = Utils.findRequiredViewAsType(source, R.id.raceSignedImg, "field 'mRaceSignedImg'", ImageView.class);
    // img_baoming is both a bound field and a click source, so it is looked up once, cast to
    // ImageView and reused for the listener.
    view = Utils.findRequiredView(source, R.id.img_baoming, "field 'mSignImg' and method 'onViewClicked'");
    target.mSignImg = Utils.castView(view, R.id.img_baoming, "field 'mSignImg'", ImageView.class);
    signImgView = view;
    view.setOnClickListener(new NextRaceSignClickListener(this, target));
    target.mSignRewardTxt = Utils.findRequiredViewAsType(source, R.id.tv_reward_gold, "field 'mSignRewardTxt'", TextView.class);
    // tv_activity_regular is required only for its click: the description names a method and no
    // field, so nothing on the target is assigned and the view lives only in regularView.
    view = Utils.findRequiredView(source, R.id.tv_activity_regular, "method 'onRegularClick'");
    regularView = view;
    view.setOnClickListener(new NextRaceRegularClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    NextRaceView target = this.target;
    // this.target is null after a first unbind(), so a repeat call throws instead of nulling
    // fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvActivityHint = null;
    target.tvActivityMoney = null;
    target.tvJoinNumber = null;
    target.mRaceClock = null;
    target.mRaceSignedImg = null;
    target.mSignImg = null;
    target.mSignRewardTxt = null;

    // Both clickable views are reached through this binding's fields, because the target keeps no
    // field for tv_activity_regular.
    signImgView.setOnClickListener(null);
    signImgView = null;
    regularView.setOnClickListener(null);
    regularView = null;
  }
}
