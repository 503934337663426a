/*
 * A RelativeLayout that holds analytics event parameters and reports view and click events through
 * EventReporter, with optional rounded-corner clipping. setEventData turns tracking on. A caller
 * that passes the visible top and bottom bounds to reportExposureIfVisible gets a view report only
 * when the window has focus, the layout's center lies within those bounds, and the same key was
 * not exposed in the last 10 seconds. That throttle lives in maps shared through StatsReportTimes,
 * so layouts with equal keys throttle each other. When the layout is detached it notifies a
 * DestroyListener that it holds weakly.
 */
package cn.lannenia.wlwalk.component.statistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import app.core.analytics.EventType;
import app.core.common.component.statistics.StatsReportTimes;
import app.core.common.component.statistics.DestroyListener;
import app.core.common.component.statistics.EventReporter;

import java.lang.ref.WeakReference;

/**
 * 数据统计用 ViewGroup
 */

public class ETADLayout extends RelativeLayout {

    /**
     * eventId starts at -1, not at this value, so only an explicit INVALID_ID skips the view
     * report.
     */
    public static final int INVALID_ID = -10000;

    /**
     * The smaller of the screen's two pixel sizes, for example 1080 on a 1080x1920 screen, used as
     * the right bound of isInVisibleArea in any orientation.
     */
    public int screenMinSize;

    // 事件ID
    public long eventId = -1;
    /**
     * -1 means no child event; both reportView and reportChildClick skip it then.
     */
    public int childEventId = -1;
    public int md = 1;
    public int eventExtra = 0;
    public String tag = "";
    public String pos = "";
    public String args = "";
    public String viewEvent;
    public String clickEvent;

    // pv 查重类型
    public int itemPvAddType = 0;

    // 需要广告曝光统计吗？
    public boolean isNeedTongji = false;

    public View selfView;

    public Context context;

    /**
     * Held weakly, so a listener that is no longer referenced elsewhere is not notified.
     */
    public WeakReference<DestroyListener> mDestroyListener;

    /**
     * Both stay null unless setRoundLayoutRadius gets a positive radius, and draw clips only while
     * both are set.
     */
    public Path mClipPath;
    public RectF mClipRect;
    public int mRoundRadius;

    /**
     * 代表pv事件
     */
    public static final int ADD_TYPE_PV = 100;


    /**
     * Each constructor runs initialize and then sets the default view and click event names from
     * EventType.
     */
    public ETADLayout(Context context) {
        super(context);
        initialize(context);
        this.viewEvent = EventType.VIEW.getValue();
        this.clickEvent = EventType.CLICK.getValue();
    }

    public ETADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
        this.viewEvent = EventType.VIEW.getValue();
        this.clickEvent = EventType.CLICK.getValue();
    }

    public ETADLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
        this.viewEvent = EventType.VIEW.getValue();
        this.clickEvent = EventType.CLICK.getValue();
    }

    private void initialize(Context context) {
        this.context = context;
        selfView = this;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenMinSize = displayMetrics.widthPixels > displayMetrics.heightPixels ? displayMetrics.heightPixels : displayMetrics.widthPixels;
    }

    /**
     * Also switches tracking on, which every report method checks first.
     */
    public void setEventData(long eventId, int md, int extra) {
        this.eventId = eventId;
        this.md = md;
        this.eventExtra = extra;
        isNeedTongji = true;
    }

    /**
     * Replaces the default event names after setEventData, so these names win.
     */
    public void setEventDataWithNames(long eventId, int md, int extra, String view, String click) {
        setEventData(eventId, md, extra);
        this.viewEvent = view;
        this.clickEvent = click;
    }

    public void setItemPvAddType(int itemPvAddType) {
        this.itemPvAddType = itemPvAddType;
    }


    public void setChildEventData(int childEventId) {
        this.childEventId = childEventId;
    }

    public void setExtraData(String tag, String pos, String args) {
        this.tag = tag;
        this.pos = pos;
        this.args = args;
    }

    public void setIsNeedTongji(boolean isNeedTongji) {
        this.isNeedTongji = isNeedTongji;
    }


    public void setOnDestroyListener(DestroyListener destroyListener) {
        this.mDestroyListener = new WeakReference<>(destroyListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // The listener is notified before the view is detached.
        if (this.mDestroyListener != null && this.mDestroyListener.get() != null) {
            this.mDestroyListener.get().onDestroy();
        }

        super.onDetachedFromWindow();
    }

    /**
     * The clip shape has to match the current size, so it is rebuilt here after every layout pass.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (mClipPath != null && mClipRect != null) {
            mClipRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            mClipPath.reset();
            mClipPath.addRoundRect(mClipRect, mRoundRadius, mRoundRadius, Path.Direction.CW);
        }
    }

    //设置圆角
    public void setRoundLayoutRadius(int roundRadius) {
        if (roundRadius > 0) {
            // Uses a software layer so that canvas.clipPath works even where hardware rendering
            // does not support path clipping; the path is only built in onLayout, which is why
            // requestLayout follows.
            setLayerType(LAYER_TYPE_SOFTWARE, null);

            this.mRoundRadius = roundRadius;
            mClipPath = new Path();
            mClipRect = new RectF();

            requestLayout();
            postInvalidate();
        } else {
            // The clip stops with a radius of zero or less, but the layer type stays software.
            mClipPath = null;
            mClipRect = null;
        }

    }

    /**
     * Clipping before super.draw limits the background and the children to the rounded shape; if
     * clipPath throws, drawing goes on without a clip.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            if (mClipPath != null && mClipRect != null)
                canvas.clipPath(mClipPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.draw(canvas);
    }

    public String getArgs() {
        return args;
    }

    public int getMd() {
        return md;
    }

    public String getPos() {
        return pos;
    }

    /**
     * Checks are done from the cheapest to the one with side effects, so shouldReportNow records a
     * time only once focus and visibility have passed.
     */
    public void reportExposureIfVisible(int top, int bottom) {
        if (!isNeedTongji) {
            return;
        }

        if (!hasWindowFocus()) {
            return;
        }

        boolean inScreen = isInVisibleArea(top, bottom);
        if (!inScreen || !shouldReportNow()) {
            return;
        }

        // The exposure time has already been recorded at this point even when eventId is
        // INVALID_ID and nothing is sent.
        if (eventId != INVALID_ID) {
            reportView();
        }
    }

    public void reportClickIfTracking() {
        if (!isNeedTongji) {
            return;
        }

        reportClick();
    }

    /**
     * Reports only the child event id, with the click event name; it does nothing while
     * childEventId is -1.
     */
    public void reportChildClick() {
        if (!isNeedTongji) {
            return;
        }

        if (childEventId != -1) {
            try {
                EventReporter.report(context, clickEvent, childEventId, md, eventExtra, pos, args, tag);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void reportClick() {
        try {
            EventReporter.report(context, clickEvent, eventId, md, eventExtra, pos, args, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A view report sends the main event and, if one is set, the child event under the same view
     * name.
     */
    private void reportView() {
        try {
            EventReporter.report(context, viewEvent, eventId, md, eventExtra, pos, args, tag);
            if (childEventId != -1) {
                EventReporter.report(context, viewEvent, childEventId, md, eventExtra, pos, args, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For eventId 12, md 1, pos "3" and empty args, the key is "12#1#3#". A first sighting, or one
     * more than 10000 ms after the last recorded one, stores the current time and returns true.
     * Anything sooner returns false and leaves the stored time as it was, so repeated checks do
     * not extend the window.
     */
    public boolean shouldReportNow() {
        String key = eventId + "#" + md + "#" + pos + "#" + args;
        final long MAX_EXPOSURE_TIME = 10 * 1000L;

        if (StatsReportTimes.getExposureTimeMap().containsKey(key)) {
            long lastExposureTime = StatsReportTimes.getExposureTimeMap().get(key);
            long currentTime = System.currentTimeMillis();

            if (currentTime - lastExposureTime > MAX_EXPOSURE_TIME) {
                StatsReportTimes.getExposureTimeMap().put(key, System.currentTimeMillis());

                // pv 类型时同时记录到 pv 集合中
                if (this.itemPvAddType == ADD_TYPE_PV) {
                    // The pv map is written only when itemPvAddType equals ADD_TYPE_PV (100).
                    StatsReportTimes.getPvTimeMap().put(key, System.currentTimeMillis());
                }
                return true;
            } else {
                return false;
            }
        } else {
            StatsReportTimes.getExposureTimeMap().put(key, System.currentTimeMillis());

            // pv 类型时同时记录到 pv 集合中
            if (this.itemPvAddType == ADD_TYPE_PV) {
                StatsReportTimes.getPvTimeMap().put(key, System.currentTimeMillis());
            }
            return true;
        }
    }

    /**
     * Requires the layout's center to lie strictly inside the bounds. With height 200 and bounds 0
     * to 1920, the top must be between -100 and 1820; with width 400 and screenMinSize 1080, the
     * left must be between -200 and 880. Any exception counts as not visible.
     */
    public boolean isInVisibleArea(int top, int bottom) {
        try {
            int[] loc = new int[2];
            selfView.getLocationOnScreen(loc);
            return loc[1] > top - getHeight() / 2
                    && loc[1] < bottom - getHeight() / 2
                    && loc[0] > -getWidth() / 2
                    && loc[0] < screenMinSize - getWidth() / 2;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
