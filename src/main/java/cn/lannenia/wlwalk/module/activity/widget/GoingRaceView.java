/*
 * Shows the race now running and the sign-up for the next one. That covers the reward,
 * qualified-player count, prize pool, a countdown to the end, step progress, an extra-speed
 * button, and the next race's pool, entrants and sign-up state. showRaceData refreshes all of it
 * from one RaceData and reports view events. The sign and extra buttons forward taps to listeners
 * set by the host, and the rules link opens a web page. The countdown clock is cancelled on every
 * refresh and when the view leaves the window.
 */
package cn.lannenia.wlwalk.module.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.module.activity.bean.RaceBean;
import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.core.common.component.statistics.AdReporter;
import app.device.StringUtils;

/**
 * 进行中的赛事及下期报名信息
 */
public class GoingRaceView extends FrameLayout {

    public Context context;

    @BindView(R.id.tv_activity_money)
    public DinTextView tvActivityMoney;
    @BindView(R.id.tv_activity_regular)
    public TextView tvActivityRegular;
    @BindView(R.id.signed_txt)
    public DinTextView signedTxt;
    @BindView(R.id.sign_tips_txt)
    public TextView signTipsTxt;
    @BindView(R.id.sign_img)
    public ImageView signImg;
    @BindView(R.id.tv_qualified_number)
    public DinTextView tvQualifiedNumber;
    @BindView(R.id.tv_gold_pool)
    public DinTextView tvGoldPool;
    @BindView(R.id.finish_race_clock)
    public CountdownClock mRaceClock;
    @BindView(R.id.race_progress)
    public ProgressBar raceProgress;
    @BindView(R.id.tv_progress_race)
    public DinTextView tvProgressRace;
    @BindView(R.id.total_reward_txt)
    public DinTextView totalRewardTxt;
    @BindView(R.id.sign_person_txt)
    public DinTextView signPersonTxt;
    @BindView(R.id.next_race_txt)
    public DinTextView nextRaceTxt;
    @BindView(R.id.getExtraTxt)
    public DinTextView getExtraTxt;
    @BindView(R.id.get_extra_btn)
    public ConstraintLayout getExtraBtn;
    @BindView(R.id.extra_tips_txt)
    public TextView extraTipsTxt;

    /**
     * Both listeners are optional; the click handlers below check them for null.
     */
    public OnSignClickListener signClickListener;
    public OnExtraClickListener extraClickListener;

    /**
     * Set in showRaceData only when extra times remain, and sent with the extra-button click
     * event; otherwise it keeps its last value.
     */
    public int extraTimesUsed;//已领取加速次数

    public GoingRaceView(@NonNull Context context) {
        this(context, null);
    }

    public GoingRaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoingRaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View bindView = LayoutInflater.from(context).inflate(R.layout.widget_going_race_layout, this, true);
        ButterKnife.bind(this, bindView);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the clock's timer so it no longer ticks into this view once the view is off
        // screen.
        mRaceClock.cancelCountdown();
    }

    @OnClick(R.id.get_extra_btn)
    public void onGetExtraImgClicked() {
        // With no listener set, a tap does nothing and no click is reported.
        if (extraClickListener != null) {
            AdReporter.reportClickWithArgs(getContext(), -205, 8001, "",
                    StringUtils.toJson("current_time", extraTimesUsed), "");
            extraClickListener.onExtraClick();
        }
    }

    @OnClick(R.id.tv_activity_regular)
    public void onRegularClick() {
        AdReporter.reportClick(getContext(), -204, 8001);
        AdReporter.reportView(getContext(), -4, 8001);
        // The cast means this view must sit in an Activity, or the tap throws ClassCastException.
        CommWebViewActivity.launch((Activity) getContext(), "https://h5.example/race_h5//raceRule.html", "活动规则");
    }

    public void setOnExtraClickListener(OnExtraClickListener listener) {
        this.extraClickListener = listener;
    }

    @OnClick(R.id.sign_img)
    public void onSignImgClicked() {
        if (signClickListener != null) {
            signClickListener.onSignClick();
        }
    }

    public void setOnSignClickListener(OnSignClickListener listener) {
        this.signClickListener = listener;
    }

    /**
     * Refreshes all race fields. The going race must be non-null; without a next sign-up race its
     * fields keep their last values.
     */
    public void showRaceData(RaceBean.RaceData raceData) {
        if (raceData == null) return;
        // Cancelled first so that a timer from an earlier refresh never runs alongside the new
        // one. If the new countdown is not positive, the clock keeps the last text written.
        mRaceClock.cancelCountdown();

        RaceBean.DivideRace nextRace = raceData.getNext_sign_up_divide_race();
        RaceBean.DivideRace currentRace = raceData.getGoing_divide_race();

        // A missing next race counts as not signed up, so the sign button and tip show. The view
        // event is reported on every refresh in that state.
        if (nextRace != null && nextRace.getHas_sign_up()) {//下期已报名
            signImg.setVisibility(View.GONE);
            signTipsTxt.setVisibility(View.GONE);
            signedTxt.setVisibility(View.VISIBLE);
        } else {//未报名
            signImg.setVisibility(View.VISIBLE);
            signTipsTxt.setVisibility(View.VISIBLE);
            signedTxt.setVisibility(View.GONE);
            AdReporter.reportViewWithArgs(getContext(), -202, 8001, "",
                    StringUtils.toJson("day", "2"));
        }

        // Example: extra_times 3 with 1 left gives extraTimesUsed 2, and the progress text 2/3
        // follows the formatted tip. When none are left, the button and tip are hidden and
        // extraTimesUsed keeps its old value.
        if (currentRace.getLeft_extra_times() > 0) {//显示加速按钮与进度
            getExtraBtn.setVisibility(View.VISIBLE);
            extraTipsTxt.setVisibility(View.VISIBLE);
            getExtraTxt.setText(currentRace.getExtra_step_btn_text());
            extraTimesUsed = currentRace.getExtra_times() - currentRace.getLeft_extra_times();
            String progress = extraTimesUsed + "/" + currentRace.getExtra_times();
            extraTipsTxt.setText(context.getString(R.string.race_get_extra_tips, currentRace.getExtra_times()) + progress);
            //埋点
            AdReporter.reportViewWithArgs(getContext(), -205, 8001, "",
                    StringUtils.toJson("current_time", extraTimesUsed));
        } else {
            getExtraBtn.setVisibility(View.GONE);
            extraTipsTxt.setVisibility(View.GONE);
        }

        // Applied on every refresh; bold is set on the text paint rather than through the
        // typeface.
        tvActivityMoney.getPaint().setFakeBoldText(true);//加粗
        tvActivityMoney.setText(String.valueOf(currentRace.getPre_reward()));
        tvQualifiedNumber.setText(String.valueOf(currentRace.getReach_step_person_count()));
        tvGoldPool.setText(String.valueOf(currentRace.getJackpot_amount()));
        // The difference is passed to the clock as milliseconds; a zero or negative value starts
        // no timer.
        long countdown = currentRace.getRace_expire_time() - currentRace.getCurrent_time();
        if (countdown > 0) {//更新倒计时
            mRaceClock.startCountdown(this, countdown);
        }
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // an old max of 100, setting 5000 steps first would store 100 before the max rose to
        // 10000.
        raceProgress.setMax(currentRace.getReach_step());
        raceProgress.setProgress(currentRace.getMy_steps());
        tvProgressRace.setText(context.getString(R.string.race_reach_progress
                , currentRace.getMy_steps(), currentRace.getReach_step()));
        if (nextRace != null) {
            nextRaceTxt.setText(context.getString(R.string.race_next_term_title, nextRace.getRace_period()));
            totalRewardTxt.setText(String.valueOf(nextRace.getJackpot_amount()));
            signPersonTxt.setText(String.valueOf(nextRace.getParticipants_count()));
            signTipsTxt.setText(nextRace.getBtn_tip());
        }
    }

    public interface OnSignClickListener {
        void onSignClick();
    }

    public interface OnExtraClickListener {
        void onExtraClick();
    }
}
