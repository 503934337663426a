/*
 * Shows a mm:ss countdown in a text view, driven by messages posted to one handler once per
 * second. startCountDown stores the seconds left, clears any queued messages and posts an update
 * message. The callback then renders the time, marks the view running and schedules ticks that
 * each subtract one second. At zero the queue is cleared and a finish message resets running and
 * calls the listener; detaching from the window drops all queued messages, which stops the ticks
 * without calling the listener.
 */
package cn.lannenia.wlwalk.module.mainpage.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import android.support.annotation.Nullable;

import cn.lannenia.wlwalk.other.widget.DinTextView;

import ui.widget.util.SafeHandler;

public class PopCountDownView extends DinTextView {

    /**
     * Seconds still to count; the two format methods and the tick handler all read it as seconds,
     * not milliseconds.
     */
    public long remainingTime;

    /**
     * Set true when an update message renders a positive time and set false only by the finish
     * message; detaching does not clear it.
     */
    public boolean running = false;
    public SafeHandler handler;

    /**
     * Message codes for the callback: update starts the cycle, tick repeats every second, finish
     * ends it.
     */
    public final int msgTick = 1;
    public final int msgFinish = 2;
    public final int msgUpdate = 3;

    public OnCountDownFinishListener finishListener;

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    public PopCountDownView(Context context) {
        this(context, null);
    }

    public PopCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandler();
    }

    private void initHandler() {
        handler = new SafeHandler(new CountDownCallback());
    }

    @Override
    public void onDetachedFromWindow() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener countDownFinishListener) {
        this.finishListener = countDownFinishListener;
    }

    // Two-digit minutes of a duration given in seconds
    public String formatMinutes(long seconds) {
        // Milliseconds divided by one minute, then wrapped to 0–59, so hours are dropped: 3725 s
        // gives 62 minutes, shown as 02.
        int time_min = (int) (seconds * 1000 / (1000 * 60L) % 60);
        // The int quotient concatenated with a String yields two characters, e.g. 5 minutes gives
        // 0 and "5", so "05".
        return time_min / 10 + String.valueOf(time_min % 10);
    }

    // Two-digit seconds of a duration given in seconds
    public String formatSeconds(long seconds) {
        // Remainder inside the current minute: 125 s gives 125000 % 60000 = 5000 ms, i.e. 5 s,
        // shown as 05.
        int time_sec = (int) (seconds * 1000 % (1000 * 60L) / 1000 % 60);
        return time_sec / 10 + String.valueOf(time_sec % 10);
    }

    public void startCountDown(long time_remaining) {
        try {
            if (handler != null) {
                remainingTime = time_remaining;
                // Clearing first keeps a restart from leaving an older tick chain running
                // alongside the new one.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(msgUpdate);
            }
        } catch (Exception e) {
        }
    }

    class CountDownCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case msgUpdate:
                    // A start with zero or a negative time posts nothing, so neither ticks nor the
                    // finish listener follow.
                    if (remainingTime > 0 && handler != null) {
                        setText(formatMinutes(remainingTime) + ":" + formatSeconds(remainingTime));
                        running = true;
                        handler.sendEmptyMessageDelayed(msgTick, 1000);
                    }
                    break;
                case msgTick:
                    if (handler != null) {
                        --remainingTime;
                        // The next tick is queued before the zero check; on reaching zero the
                        // removal below discards it again.
                        handler.sendEmptyMessageDelayed(msgTick, 1000);
                        if (remainingTime <= 0) {
                            remainingTime = 0;
                            handler.removeCallbacksAndMessages(null);
                            handler.sendEmptyMessage(msgFinish);
                        }
                        // Rendered after the check, so the last frame shows 00:00.
                        setText(formatMinutes(remainingTime) + ":" + formatSeconds(remainingTime));
                    }
                    break;
                case msgFinish:
                    running = false;
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
            }
            // Returning false lets the handler's own handleMessage also run for each message.
            return false;
        }
    }
}
