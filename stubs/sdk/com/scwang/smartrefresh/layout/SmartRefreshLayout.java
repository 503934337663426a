// Small replacement for SmartRefreshLayout 1.x (not served by any registry): wraps one content
// child; a downward pull while the content is at its top slides the header in and starts a refresh.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Header height used when the header measures to nothing. */
    private static final int DEFAULT_HEADER_HEIGHT_DP = 60;
    /** How far the content can be pulled, in header heights. */
    private static final float MAX_DRAG_RATE = 2f;
    private static final int ANIMATION_MS = 250;

    /**
     * An empty kernel: the library's RefreshKernel lets a header move the spinner, set the state
     * and reach the layout, none of which a header can do through this one.
     */
    private final RefreshKernel kernel = new RefreshKernel() {
    };
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;

    private RefreshHeader header;
    private OnRefreshListener refreshListener;
    private boolean enableRefresh = true;
    private RefreshState state = RefreshState.None;

    private int headerHeight;
    private boolean headerInitialized;
    /** Current downward offset of header and content, in px. */
    private int spinner;
    private ValueAnimator animator;

    private float downX;
    private float downY;
    private float dragOriginY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- RefreshLayout ----

    @Override
    public void setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        headerInitialized = false;
        if (newHeader != null) {
            View v = newHeader.getView();
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            int height = v.getLayoutParams() != null ? v.getLayoutParams().height : LayoutParams.WRAP_CONTENT;
            addView(v, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, height));
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    /**
     * The flag is dropped; in the library this switches pull-up loading with a footer on or off.
     */
    @Override
    public void setEnableLoadMore(boolean enabled) {
    }

    @Override
    public void finishRefresh() {
        if (state != RefreshState.Refreshing) {
            return;
        }
        setState(RefreshState.RefreshFinish);
        int delay = header != null ? Math.max(0, header.onFinish(this, true)) : 0;
        handler.postDelayed(() -> {
            setState(RefreshState.None);
            animateSpinner(0);
        }, delay);
    }

    // ---- layout ----

    private View headerView() {
        return header != null ? header.getView() : null;
    }

    /** The first child that is not the header. */
    private View content() {
        View hv = headerView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != hv) {
                return child;
            }
        }
        return null;
    }

    private int maxDragHeight() {
        return (int) (headerHeight * MAX_DRAG_RATE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int wantW = 0;
        int wantH = 0;
        View content = content();
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            wantW = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            wantH = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(Math.max(wantW + padH, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(wantH + padV, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        View hv = headerView();
        if (hv != null) {
            int innerW = Math.max(0, width - padH);
            int lpHeight = hv.getLayoutParams().height;
            int hSpec = lpHeight > 0 ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int wSpec = MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY);
            hv.measure(wSpec, hSpec);
            int measured = hv.getMeasuredHeight();
            if (measured <= 0) {
                measured = (int) (DEFAULT_HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density);
                hv.measure(wSpec, MeasureSpec.makeMeasureSpec(measured, MeasureSpec.EXACTLY));
            }
            if (measured != headerHeight) {
                headerHeight = measured;
                headerInitialized = false;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = content();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        View hv = headerView();
        if (hv != null) {
            // Laid out just above the content; the spinner offset slides it into view.
            hv.layout(left, top - headerHeight, left + hv.getMeasuredWidth(), top);
        }
        applySpinner();
        if (header != null && !headerInitialized) {
            headerInitialized = true;
            header.onInitialized(kernel, headerHeight, maxDragHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    // ---- touch ----

    private boolean canStartDrag() {
        return enableRefresh && header != null && content() != null && state == RefreshState.None
                && headerHeight > 0 && (animator == null || !animator.isRunning());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Keep receiving the gesture when no child takes it.
                return canStartDrag() || super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev);
                }
                if (dragging) {
                    drag(ev.getY() - dragOriginY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Starts dragging on a mostly vertical downward move while the content is at its top. */
    private void startDragIfPulled(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (dy > touchSlop && dy > Math.abs(dx) && canStartDrag() && !contentCanScrollUp()) {
            dragging = true;
            dragOriginY = downY + touchSlop;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private boolean contentCanScrollUp() {
        View content = content();
        return content != null
                && canScrollUp(content, downX - content.getLeft() - content.getTranslationX(),
                downY - content.getTop() - content.getTranslationY());
    }

    /** Whether v, or the descendant under (x, y) in v's coordinates, can scroll up. */
    private static boolean canScrollUp(View v, float x, float y) {
        if (v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v.canScrollVertically(-1)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    return canScrollUp(child, cx, cy);
                }
            }
        }
        return false;
    }

    private void drag(float dy) {
        // The content follows the finger one to one up to maxDragHeight; the library damps the
        // pull so the content lags further behind the finger the farther it goes.
        int offset = Math.max(0, Math.min((int) dy, maxDragHeight()));
        moveSpinner(offset, true);
        if (offset == 0) {
            setState(RefreshState.None);
        } else if (offset < headerHeight) {
            setState(RefreshState.PullDownToRefresh);
        } else {
            setState(RefreshState.ReleaseToRefresh);
        }
    }

    /** Past the release point the refresh starts; otherwise the header slides back. */
    private void release() {
        if (state == RefreshState.ReleaseToRefresh && header != null) {
            header.onReleased(this, headerHeight, maxDragHeight());
            animateSpinner(headerHeight);
            // Jumps straight to Refreshing and calls the listener at once, while the spinner is
            // still animating; the library first passes through RefreshReleased and starts the
            // refresh once the header has settled.
            setState(RefreshState.Refreshing);
            header.onStartAnimator(this, headerHeight, maxDragHeight());
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else {
            // Drops back to None directly; the library reports PullDownCanceled first when a pull
            // is let go short of the release point.
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    // ---- spinner and state ----

    private void setState(RefreshState newState) {
        if (state == newState) {
            return;
        }
        RefreshState old = state;
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
    }

    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        applySpinner();
        if (header != null && headerHeight > 0) {
            // Only onMoving reaches the header; the library also calls onHorizontalDrag on headers
            // whose isSupportHorizontalDrag is true, which never happens here.
            header.onMoving(isDragging, offset / (float) headerHeight, offset, headerHeight, maxDragHeight());
        }
    }

    private void applySpinner() {
        View content = content();
        if (content != null) {
            content.setTranslationY(spinner);
        }
        View hv = headerView();
        if (hv != null) {
            hv.setTranslationY(spinner);
        }
    }

    private void animateSpinner(int target) {
        if (animator != null) {
            animator.cancel();
        }
        if (spinner == target) {
            return;
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(ANIMATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        animator.start();
    }
}
