/*
 * Displays a countdown as two-digit hours, minutes and seconds text fields inflated from its own
 * layout. startCountdown writes the starting value at once, stores a caller tag and starts a
 * CountdownClockTimer with a one-second tick. The static accessors give that timer its way to
 * reach the context, listener and tag and to refresh the text through setClockText.
 * cancelCountdown stops the current timer if one was started.
 */
package cn.lannenia.wlwalk.module.activity.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lannenia.wlwalk.R;

import app.race.widget.CountdownClockTimer;

/**
 * 比赛倒计时
 */
public class CountdownClock extends LinearLayout {

    public static final int SECONDS_PER_MINUTE = 60;
    public static final int SECONDS_PER_HOUR = 60 * 60;
    /**
     * Tick length in milliseconds handed to each new timer.
     */
    public static long tickInterval = 1000L;

    public Context context;
    public ClockListener clockListener;
    public CountDownTimer countDownTimer;
    public Object tag;

    @BindView(R.id.cd_clock_hh)
    public TextView hourTxt;
    @BindView(R.id.cd_clock_mm)
    public TextView minsTxt;
    @BindView(R.id.cd_clock_ss)
    public TextView secondTxt;

    public CountdownClock(Context context) {
        this(context, null);
    }

    public CountdownClock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    // Accessors for the countdown timer, which lives in another package
    public static Context getClockContext(CountdownClock clock) {
        return clock.context;
    }

    public static ClockListener getClockListener(CountdownClock clock) {
        return clock.clockListener;
    }

    public static Object getClockTag(CountdownClock clock) {
        return clock.tag;
    }

    public static void updateClockText(CountdownClock clock, long millisUntilFinished) {
        clock.setClockText(millisUntilFinished);
    }

    private void initView() {
        View bindView = inflate(context, R.layout.widget_count_down_clock, this);
        ButterKnife.bind(this, bindView);
    }

    public void startCountdown(Object tag, long durationInMillis) {
        // Writing the text first shows the full duration right away, instead of the previous value
        // until the first tick.
        setClockText(durationInMillis);
        this.tag = tag;
        // countDownTimer holds only the latest timer, which is the one cancelCountdown stops.
        countDownTimer = new CountdownClockTimer(this, durationInMillis, tickInterval).start();
    }

    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void setClockText(long millisUntilFinished) {
        // Worked example: 3,725,000 ms gives 62 whole minutes and 3,725 seconds. That makes hours
        // 1, minutes 2 and seconds 5, shown as 01, 02 and 05.
        long totalMinutes = millisUntilFinished / (1000 * SECONDS_PER_MINUTE);
        long totalSecond = millisUntilFinished / (1000);
        int minutes = (int) (totalMinutes % SECONDS_PER_MINUTE);
        int hours = (int) (totalMinutes / SECONDS_PER_MINUTE);
        int seconds = (int) totalSecond;
        if (totalSecond % SECONDS_PER_MINUTE >= 0) {
            seconds %= SECONDS_PER_MINUTE;
        }
        String min = String.valueOf((minutes / 10)) + (minutes % 10);
        minsTxt.setText(min);
        // The hour text keeps only the last two digits of the hour count, so 125 hours shows 25.
        String hh = String.valueOf((hours / 10) % 10) + (hours % 10);
        hourTxt.setText(hh);
        String ss = String.valueOf(seconds / 10) + (seconds % 10);
        secondTxt.setText(ss);
    }

    public void setClockListener(ClockListener listener) {
        this.clockListener = listener;
    }

    public interface ClockListener {
        void onFinish(Object tag);
    }
}
