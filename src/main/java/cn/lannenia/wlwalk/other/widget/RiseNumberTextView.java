/*
 * Animates its shown number from a start to an end value over a set duration, as an int or a float
 * depending on which range setter ran last. start launches a ValueAnimator whose update listener
 * receives this view, and the static helpers expose the format, end listener and state to code
 * outside the class. Once running, further start calls do nothing until setState puts STATE_IDLE
 * back.
 */
package cn.lannenia.wlwalk.other.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import ui.widget.util.RiseAnimator;
import ui.widget.util.RiseUpdateListener;
import ui.widget.util.TextUpdateListener;

import java.text.DecimalFormat;

public class RiseNumberTextView extends AppCompatTextView implements RiseAnimator {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;

    public float endValue;
    public float startValue;
    public int state = STATE_IDLE;
    public long duration = 1500; // 默认1500ms
    /**
     * 1 selects the int animation; any other value, including the default 2, selects the float
     * one.
     */
    public int mode = 2; // 1: int, 2: float
    /**
     * Two fixed decimals with no grouping, so 3.14159 reads 3.14 and 1234.5 reads 1234.50.
     */
    public DecimalFormat format = new DecimalFormat("##0.00"); // 数字格式化
    public OnEndListener endListener = null;

    public RiseNumberTextView(Context context) {
        this(context, null);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setTextSize(float) takes sp units; only this constructor, and the one-argument one
        // through it, apply the size of 30.
        this.setTextSize(30);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static DecimalFormat getFormat(RiseNumberTextView view) {
        return view.format;
    }

    public static OnEndListener getEndListener(RiseNumberTextView view) {
        return view.endListener;
    }

    /**
     * Returns the value it set, so a caller can assign and use it in one expression.
     */
    public static int setState(RiseNumberTextView view, int state) {
        view.state = state;
        return state;
    }

    public boolean isRunning() {
        return state == STATE_RUNNING;
    }

    @Override
    public void start() {
        if (!isRunning()) {
            state = STATE_RUNNING;
            if (mode == 1) {
                startIntAnimation();
            } else {
                startFloatAnimation();
            }
        }
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }


    @Override
    public void setFloatRange(float start, float end) {
        this.endValue = end;
        this.mode = 2;
        this.startValue = start;
    }

    @Override
    public void setIntRange(int start, int end) {
        // Int bounds are kept as floats and cast back in startIntAnimation; above 16,777,216 in
        // magnitude some ints do not fit, so 16,777,217 comes back as 16,777,216.
        this.endValue = end;
        this.mode = 1;
        this.startValue = start;
    }

    @Override
    public void setOnEndListener(OnEndListener listener) {
        this.endListener = listener;
    }

    /**
     * 以Float类型，开启动画
     */
    private void startFloatAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(this.startValue, this.endValue);
        animator.setDuration(duration);
        animator.addUpdateListener(new RiseUpdateListener(this));
        animator.start();
    }

    private void startIntAnimation() {
        ValueAnimator animator = ValueAnimator.ofInt((int) this.startValue, (int) this.endValue);
        animator.setDuration(duration);
        animator.addUpdateListener(new TextUpdateListener(this));
        animator.start();
    }

    public interface OnEndListener {
        void onEnd();
    }
}
