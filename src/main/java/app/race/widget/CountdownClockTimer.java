/*
 * Drives a CountdownClock from Android's CountDownTimer: each tick passes the remaining
 * milliseconds to the clock's text update on the UI thread, and the end is reported to the clock's
 * finish listener.
 */
package app.race.widget;

import android.app.Activity;
import android.os.CountDownTimer;

import cn.lannenia.wlwalk.module.activity.widget.CountdownClock;

/**
 * 倒计时工具类
 */

public class CountdownClockTimer extends CountDownTimer {

    public final CountdownClock clock;

    public CountdownClockTimer(CountdownClock clock, long millisInFuture, long countDownInterval) {
        // The interval sets how often onTick fires; for example, 60000 ms with a 1000 ms interval
        // gives about one tick per second.
        super(millisInFuture, countDownInterval);
        this.clock = clock;
    }

    /**
     * The clock's context is cast to Activity, so a clock built with any other context throws
     * ClassCastException on the first tick.
     */
    @Override
    public void onTick(long ms) {
        ((Activity) CountdownClock.getClockContext(clock)).runOnUiThread(() -> CountdownClock.updateClockText(clock, ms));
    }

    @Override
    public void onFinish() {
        // The finish listener is optional, and it is called with the tag the countdown started with.
        if (CountdownClock.getClockListener(clock) != null) {
            CountdownClock.getClockListener(clock).onFinish(CountdownClock.getClockTag(clock));
        }
    }
}
