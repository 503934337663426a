/*
 * A FrameLayout that inflates the next-race layout into itself, binds its children by annotation
 * and fills them from a RaceBean.DivideRace in bindRaceData. The countdown clock is cancelled at
 * the start of every bind and on detach, so a countdown from an earlier bind never overlaps a new
 * one. Taps on the rule text report events and open the rules web page. Taps on the sign-up image
 * are forwarded to an OnSignClickListener that the host sets.
 */
package cn.lannenia.wlwalk.module.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.module.activity.bean.RaceBean;
import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.core.common.component.statistics.AdReporter;
import app.device.StringUtils;

public class NextRaceView extends FrameLayout {
  @BindView(R.id.tv_activity_hint)
  public DinTextView tvActivityHint;
  @BindView(R.id.tv_activity_money)
  public DinTextView tvActivityMoney;
  @BindView(R.id.tv_join_number)
  public DinTextView tvJoinNumber;
  @BindView(R.id.start_race_clock)
  public CountdownClock mRaceClock;
  @BindView(R.id.raceSignedImg)
  public ImageView mRaceSignedImg;
  @BindView(R.id.img_baoming)
  public ImageView mSignImg;
  @BindView(R.id.tv_reward_gold)
  public TextView mSignRewardTxt;
  public Context context;

  public NextRaceView(@NonNull Context context) {
    this(context, null);
  }

  public NextRaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Both shorter constructors funnel here, so inflation and binding happen exactly once per
   * instance, whichever constructor is used.
   */
  public NextRaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initViews();
  }

  private void initViews() {
    // inflate with this as the root attaches the layout's children to this FrameLayout and returns
    // this, so binding searches the view's own subtree; the bound fields are usable only after
    // this call.
    ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.widget_next_race_layout, this));
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops the clock when the view leaves the window, so its countdown does not keep running on a
    // detached view.
    mRaceClock.cancelCountdown();
  }

  public void bindRaceData(RaceBean.DivideRace divideRace) {
    // Null data leaves the view unchanged, including any countdown already running.
    if (divideRace == null) {
      return;
    }
    // Cancelling first means that when the new remaining time is zero or negative, no countdown is
    // left running at all.
    mRaceClock.cancelCountdown();
    // Signed up: hide the sign-up image and reward text and show the signed badge; otherwise the
    // reverse, and an event is reported every time an unsigned race is bound.
    if (divideRace.getHas_sign_up()) {
      mSignImg.setVisibility(GONE);
      mSignRewardTxt.setVisibility(GONE);
      mRaceSignedImg.setVisibility(VISIBLE);
    } else {
      mSignImg.setVisibility(VISIBLE);
      mSignRewardTxt.setVisibility(VISIBLE);
      mRaceSignedImg.setVisibility(GONE);
      AdReporter.reportEventWithArgs(getContext(), -202, 8001, "", StringUtils.toJson("day", "1"));
    }
    // Remaining time is the effective time minus the race's reported current time, in whatever
    // unit both share; e.g. 1000600 − 1000000 = 600 starts the clock with 600, while 0 or a
    // negative result starts nothing.
    long time = divideRace.getRace_effective_time() - divideRace.getCurrent_time();
    if (time > 0) {
      mRaceClock.startCountdown(this, time);
    }
    tvActivityHint.setText(context.getString(R.string.race_term_hint, divideRace.getRace_period()));

    tvActivityMoney.setText(String.valueOf(divideRace.getJackpot_amount()));
    tvActivityMoney.getPaint().setFakeBoldText(true);
    tvJoinNumber.setText(String.valueOf(divideRace.getParticipants_count()));
    // The sign-up reward and the minimum-reach reward fill the race_sign_reward format arguments
    // in that order.
    mSignRewardTxt.setText(context.getString(R.string.race_sign_reward, divideRace.getSign_up_reward(), divideRace.getMin_reach_reward()));
  }

  @OnClick(R.id.tv_activity_regular)
  public void onRegularClick() {
    AdReporter.reportEvent(getContext(), -204, 8001);
    AdReporter.reportActivityEvent(getContext(), -4, 8001);
    // Casts getContext() to Activity, so this view must be created with an Activity context or the
    // tap throws ClassCastException.
    CommWebViewActivity.launch((Activity) getContext(), "https://h5.app.example/h5//raceRule.html", "活动规则");
  }

  @OnClick(R.id.img_baoming)
  public void onViewClicked() {
    // With no listener set, the tap is ignored.
    if (signClickListener != null) {
      signClickListener.onSignClick();
    }
  }

  public OnSignClickListener signClickListener;

  public void setOnSignClickListener(OnSignClickListener signClickListener) {
    this.signClickListener = signClickListener;
  }

  public interface OnSignClickListener {
    void onSignClick();
  }
}
