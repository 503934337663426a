/*
 * Draws a ring-shaped step gauge: a fixed track arc with a gradient progress arc on top, both
 * rotated so the gap in the ring sits at the bottom. setProgress jumps straight to an angle.
 * animateTo queues messages on a handler whose callback grows the arc from zero to the full track
 * in fixed steps and then winds it back to the target. Both paths write progressSweep, which
 * onDraw reads on every invalidate.
 */
package cn.lannenia.wlwalk.other.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.lannenia.wlwalk.R;

import app.device.CommonUtils;
import ui.widget.util.SafeHandler;

/**
 * 自定义View  环形进度条控件
 * 动态的扫描条
 */

public class StepProgressView extends View {
    public final int MSG_RESET = 1;
    public final int MSG_ADD = 2;
    public final int MSG_SUBTRACT = 3;
    public Paint progressPaint;
    public Paint trackPaint;    // 轨道画笔
    public float strokeWidth = 0.0f;   //进度条宽度
    public SweepGradient shader;
    public int startColor, endColor;
    public int trackColor;   // 轨道颜色
    public float startAngle;   //开始的角度
    public float trackSweep;   // 轨道角度
    public float progressSweep;    // 进度角度
    public float targetSweep; //进度条目标扫描角度
    public float maxValue;  //最大值
    public int currentValue; //当前值
    public long frameDelay;   //动画均匀变化过程中的等待时间
    public float frameStep;    //动画均匀变化过程中的角度变化步长
    public float rewindSpeed;  //当前值变化后 倒带的速度
    public SafeHandler handler;
    /**
     * Sets the fixed geometry and colours: the track spans 285.5 degrees from a start of 7.5, a
     * value of 6000 fills the progress scale, and both paints share a 10dp round-capped stroke.
     */
    private void initView() {
        startAngle = 7.5f;
        trackSweep = 285.5f;
        progressSweep = 0f;
        targetSweep = 0f;
        maxValue = 6000f;
        startColor = ContextCompat.getColor(getContext(), R.color.color_3DC463);
        endColor = ContextCompat.getColor(getContext(), R.color.color_3ED834);
        trackColor = ContextCompat.getColor(getContext(), R.color.color_E7F4EC);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //Paint.ANTI_ALIAS_FLAG 抗锯齿，消除锯齿的功能
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        trackPaint.setAntiAlias(true);
        strokeWidth = CommonUtils.dpToPx(getContext(), 10f);
        progressPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(trackColor);
        handler = new SafeHandler(new AnimationHandler());
    }

    public void setProgress(int currentValue) {
        this.currentValue = currentValue;
        // The value maps linearly onto 278 degrees, e.g. 3000 of 6000 gives 139 degrees; no
        // animation runs.
        progressSweep = currentValue / maxValue * 278f;
        invalidate();
    }

    public void animateTo(int currentValue) {
        this.currentValue = currentValue;

        // Each frame adds or removes 11 degrees and waits 20 ms, so filling the 285.5 degree track
        // takes 26 frames, about half a second.
        this.frameDelay = 20;
        this.frameStep = 11f;
        if (currentValue < maxValue) {
            this.rewindSpeed = (maxValue - currentValue) / maxValue * 278f / (frameDelay * 5 / 4);
        }
        // For 3000 the target is 139 degrees; after the fill, 14 shrinking frames bring 285.5 down
        // to it.
        targetSweep = currentValue / maxValue * 278f;

        // The animation always restarts from an empty arc rather than from the current angle.
        handler.sendEmptyMessage(MSG_RESET);
    }

    public StepProgressView(Context context) {
        this(context, null);
    }

    public StepProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the thick arcs are not clipped at the view edges.
        RectF rectF = new RectF(0.0f + strokeWidth / 2.0f, 0.0f + strokeWidth / 2.0f, getMeasuredWidth() - strokeWidth / 2.0f, getMeasuredHeight() - strokeWidth / 2.0f);
        // The shader is built on the first draw because its centre comes from the measured size,
        // which is not known in the constructor.
        if (null == shader) {
            shader = new SweepGradient(getMeasuredWidth() / 2, getMeasuredHeight() / 2, startColor, endColor);
            progressPaint.setShader(shader);
        }
        // Android arc angles run clockwise from three o'clock, so after this rotation the track
        // starts at 127.5 degrees and ends at 53, leaving its 74.5 degree gap centred at the
        // bottom.
        canvas.rotate(120, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        canvas.drawArc(rectF, startAngle, trackSweep, false, trackPaint);
        canvas.drawArc(rectF, startAngle, progressSweep, false, progressPaint);
    }

    /**
     * Handler 串行执行Msg消息
     */
    private class AnimationHandler implements Handler.Callback{

        //串行执行Msg消息，当接受到对应标志的Msg 不断更新扫描角度
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESET:
                    progressSweep = 0f;
                    handler.sendEmptyMessage(MSG_ADD);
                    break;
                case MSG_ADD:
                    progressSweep = progressSweep + frameStep;
                    // The sweep is clamped to the track end, so the last growing frame may add
                    // less than 11 degrees.
                    if (progressSweep >= trackSweep) {
                        progressSweep = trackSweep;
                    }
                    invalidate();
                    // The next frame is queued before the end check; on the last frame it is
                    // dropped again by removeCallbacksAndMessages(null), which for an Android
                    // Handler removes every pending message.
                    handler.sendEmptyMessageDelayed(MSG_ADD, frameDelay);
                    //扫描角度到达跑道角度 移除MsgAdd
                    if (progressSweep >= trackSweep) {
                        handler.removeCallbacksAndMessages(null); //移除之前的消息
                        // A value at or above the maximum leaves the arc at the full track;
                        // smaller values start winding back.
                        if (currentValue < maxValue) {
                            handler.sendEmptyMessage(MSG_SUBTRACT); //超流  了一部分
                        }
                    }
                    break;
                case MSG_SUBTRACT:
                    progressSweep = progressSweep - frameStep;
                    // Clamped so the arc stops exactly on targetSweep instead of overshooting by
                    // part of a step.
                    if (progressSweep <= targetSweep) {
                        progressSweep = targetSweep;
                    }
                    invalidate();
                    handler.sendEmptyMessageDelayed(MSG_SUBTRACT, frameDelay);
                    //扫描角度到达目标角度 移除MsgSubtract
                    if (progressSweep <= targetSweep) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }
}
