/*
 * Draws a full-screen overlay that darkens everything except a cutout over a target view and
 * places tip views around that target. The constructor adds each tip's view as a child and
 * allocates an offscreen bitmap. onLayout reads the target's window position into targetRect,
 * rebuilds the lists of clickable tips and tip animations, and plays the animation at
 * currentIndex. onDraw fills the bitmap with the shadow color, clears the chosen shape, and copies
 * the bitmap to the screen. onTouchEvent hides the view. setType must be called before the first
 * draw with a target, because switching on a null shapeType throws NullPointerException.
 */
package cn.lannenia.wlwalk.other.guideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import android.support.annotation.NonNull;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.WLwalkApp;

import app.guide.builder.GuideAnimationListener;
import app.guide.builder.GuideBuilder;
import app.guide.builder.ViewAnimPair;

import java.util.ArrayList;
import java.util.List;

/**
 * @doc: Highlight focus drawing
 **/
public class GuideView extends FrameLayout {
    /**
     * Draw bitmap and canvas highlighted frames and shaded parts
     */
    public Bitmap overlayBitmap;
    public Canvas overlayCanvas;

    /**
     * Draw the highlight pattern
     */
    public Paint transparentPaint;
    public Paint highlightPaint;

    /**
     * Drawn highlighter coordinates
     */
    public RectF targetRect;

    /**
     * View that needs to be highlighted
     */
    public View targetView;

    /**
     * The shape of the highlight
     */
    public ShapeType shapeType;

    /**
     * Highlight box fillet
     */
    public int cornerRadius = 0;


    /**
     * Tips set
     */
    public List<GuideBuilder> tips;

    /**
     * View animation
     */
    public ArrayList<ViewAnimPair> tipAnimations = new ArrayList<>();


    /**
     * Index of the tip animation currently playing
     */
    public int currentIndex = 0;

    /**
     * Whether only touches on the target or a clickable tip close the guide
     */
    public boolean cancelable;

    /**
     * Tips whose touch closes the guide
     */
    public ArrayList<GuideBuilder> clickTips = new ArrayList<>();

    /**
     * tips must not be null. Tips whose view is null are still kept for layout, but they add no
     * child.
     */
    public GuideView(@NonNull Context context, List<GuideBuilder> tips, View targetView, boolean cancelable, boolean isPortray) {
        super(context);
        this.cancelable = false;
        setWillNotDraw(false);
        this.tips = tips;
        this.cancelable = cancelable;
        this.targetView = targetView;
        for (int i = 0; i < tips.size(); i++) {
            View view = tips.get(i).view;
            if (view != null) {
                addView(view);
            }
        }
        // The bitmap size comes from the app's stored screen size plus twice the status bar
        // height, swapped for landscape. For example, 1080x1920 with a 72px bar gives 1080x2064 in
        // portrait and 2064x1080 otherwise.
        int width = WLwalkApp.screenWidth;
        int height = WLwalkApp.screenHeight;
        if (isPortray) {
            overlayBitmap = Bitmap.createBitmap(width, height + getStatusBarHight() * 2,
                    Bitmap.Config.ARGB_8888);
        } else {
            overlayBitmap = Bitmap.createBitmap(height + getStatusBarHight() * 2, width,
                    Bitmap.Config.ARGB_8888);
        }
        overlayCanvas = new Canvas(overlayBitmap);

        transparentPaint = new Paint();
        transparentPaint.setColor(getResources().getColor(android.R.color.transparent));
        transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        highlightPaint = new Paint();
        highlightPaint.setColor(0xFFFFFFFF);
        // With CLEAR mode, drawing sets the pixels to fully transparent whatever the paint color,
        // which is what punches the hole in the shadow.
        highlightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        highlightPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

    }

    public static void startAnimations(GuideView host) {
        host.playCurrentAnimation();
    }

    /**
     * Looks up the platform's status_bar_height dimension and returns 0 when the resource is not
     * found.
     */
    public int getStatusBarHight() {
        Context mContext = getContext();
        int result = 0;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getApplicationContext().getResources()
                    .getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try{
            clearFocus();
            // After detach the bitmap is released, so this instance cannot draw its overlay again;
            // a new GuideView is needed.
            overlayCanvas.setBitmap(null);
            overlayBitmap = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Size changes are ignored
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    /**
     * Places each tip around the highlighted target
     **/
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // With no target there is no targetRect, so tips are not positioned, no animation starts,
        // and onDraw draws nothing.
        if (targetView != null) {
            targetRect = new RectF();
            int[] location = new int[2];
            // Window coordinates are used directly in this view's own space, so the cutout and the
            // tips line up only when this view starts at the window's top-left corner.
            targetView.getLocationInWindow(location);
            targetRect.left = location[0];
            targetRect.top = location[1];
            targetRect.right = location[0] + targetView.getMeasuredWidth();
            targetRect.bottom = location[1] + targetView.getMeasuredHeight();

            // Layout runs more than once; the lists are rebuilt each pass, not added to.
            clickTips.clear();
            tipAnimations.clear();
            for (int i = 0; i < tips.size(); i++) {
                GuideBuilder tip = tips.get(i);
                if (tip.cancelable) {
                    clickTips.add(tip);
                }

                if (tip.view != null) {
                    // Set the location of the hint
                    View v = tip.view;

                    float xf = 0;
                    float yf = 0;
                    float targetWidth = targetRect.right - targetRect.left;

                    // Example for TOP: with the target at left 100, top 500, width 200, and a tip
                    // 80 wide and 40 high, xf = 100 + 100 - 40 = 160 and yf = 500 - 40 = 460. An
                    // unknown position leaves the tip at (0,0) before the offsets are applied.
                    switch (tip.position) {
                        case LEFT:
                            xf = targetRect.left - v.getMeasuredWidth();
                            yf = targetRect.top;
                            break;
                        case RIGHT:
                            xf = targetRect.right;
                            yf = targetRect.top;
                            break;
                        case TOP:
                            xf = targetRect.left + targetWidth / 2 - v.getMeasuredWidth() / 2;
                            yf = targetRect.top - v.getMeasuredHeight();
                            break;
                        case BOTTOM:
                            xf = targetRect.left + targetWidth / 2 - v.getMeasuredWidth() / 2;
                            yf = targetRect.bottom;
                            break;
                        default:
                            break;
                    }
                    // x shifts by offsetX - offsetY and y by radiusX - radiusY. With offsetX 10
                    // and radiusY 20 (the others 0), the TOP example lands at (170, 440).
                    xf = xf + tip.offsetX - tip.offsetY;
                    yf = yf + tip.radiusX - tip.radiusY;
                    v.layout((int) xf, (int) yf, (int) (xf + v.getMeasuredWidth()),
                            (int) (yf + v.getMeasuredHeight()));

                    // Only tips that have both a view and an animation enter the list, in the
                    // order of tips; currentIndex indexes into this list.
                    if (tip.animation != null) {
                        ViewAnimPair viewAnimPair = new ViewAnimPair();
                        viewAnimPair.setView(tip.view);
                        viewAnimPair.setAnimation(tip.animation);
                        tipAnimations.add(viewAnimPair);
                    }
                }
            }
            // Runs on every layout pass and restarts the animation at the current index, because
            // currentIndex is not reset here.
            playCurrentAnimation();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Use all areas of the screen, ignoring the clickable computing area
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child == null) continue;
            // Adding AT_MOST puts the mode in the top bits, the same as makeMeasureSpec(width,
            // AT_MOST) for any size below 2^30, so each tip may measure up to the full size of
            // this view.
            int childWidth = width + MeasureSpec.AT_MOST;
            int childHeight = height + MeasureSpec.AT_MOST;
            measureChild(child, childWidth, childHeight);
        }

    }

    /**
     * Rendering the highlighted dialog box
     **/
    @Override
    public void onDraw(Canvas canvas) {
        // FrameLayout draws its children after onDraw, so tips appear above the shadow.
        if (targetRect != null) {
            // Clear the previously drawn bitmap
            overlayBitmap.eraseColor(0x00000000);

            // Fill the overlay with the shadow color
            overlayCanvas.drawColor(getResources().getColor(R.color.shadow));
            // Draw the shape of the highlight position
            switch (shapeType) {
                case ROUND:
                    // The radius is half the target's height and the center sits radius in from
                    // the right and bottom edges. For a 300x100 target at (100,500) that gives r
                    // 50 and center (350,550). The circle is centered on the target only when the
                    // target is square.
                    float rh = targetRect.bottom - targetRect.top;

                    float radius = rh / 2;

                    overlayCanvas.drawCircle(targetRect.right - radius, targetRect.bottom - radius, radius,
                            highlightPaint);
                    break;
                case RECTF:
                    // Zero corner radii give a sharp-cornered cutout; ROUNDRECTF uses cornerRadius
                    // instead.
                    overlayCanvas.drawRoundRect(targetRect, 0, 0, highlightPaint);
                    break;
                case ROUNDRECTF:
                    overlayCanvas.drawRoundRect(targetRect, cornerRadius, cornerRadius, highlightPaint);
                    break;
            }
            // Drawn once the shadow and the hole are on it
            canvas.drawBitmap(overlayBitmap, 0, 0, null);
        }
    }

    /**
     * Press to close the prompt
     **/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch coordinates are relative to this view and are compared with targetRect in window
        // coordinates.
        float x = event.getX();
        float y = event.getY();
        // Without the flag, any touch closes the guide
        if (!cancelable) {
            setVisibility(View.GONE);
            // Returning false after hiding leaves the event unconsumed.
            return false;
        }
        // Otherwise only a touch on the target or a clickable tip closes it
        if (isPointInRect(x, y, targetRect) || isTouchOnTip(x, y)) {
            if (cancelable) {
                setVisibility(View.GONE);
                return false;
            }
        }
        // Consuming touches that miss the target and clickable tips keeps them from reaching
        // anything beneath the guide.
        return true;
    }

    /**
     * Tip bounds come from getLeft/getTop/getRight/getBottom, which are in this parent's
     * coordinates, the same space as the touch point.
     */
    private boolean isTouchOnTip(float x, float y) {
        boolean isIntersect = false;
        // Check if it is within any hints that you can click on
        for (int i = 0; i < clickTips.size(); i++) {
            View tipView = clickTips.get(i).view;
            RectF tipRect = new RectF();
            tipRect.left = tipView.getLeft();
            tipRect.top = tipView.getTop();
            tipRect.right = tipView.getRight();
            tipRect.bottom = tipView.getBottom();
            if (isPointInRect(x, y, tipRect)) {
                isIntersect = true;
            }
        }

        return isIntersect;
    }

    /**
     * Determine if the point is within the rectangle
     */
    private boolean isPointInRect(float x, float y, RectF rect) {
        if (rect == null) {
            return false;
        }
        // The comparisons are strict, so a point on an edge is outside. With left 100 and right
        // 300, x = 100 misses and x = 101 hits.
        return x > rect.left && x < rect.right && y > rect.top && y < rect.bottom;
    }

    /**
     * Set the highlighted shape of the hole you want to dig
     */
    public void setType(ShapeType shape) {
        this.shapeType = shape;
        invalidate();
    }

    /**
     * Sets the corner radius of the rounded highlight
     */
    public void setConner(int conner) {
        this.cornerRadius = conner;
        invalidate();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Hiding the guide clears and cancels every tip animation, which stops the sequence.
        if (visibility == GONE) {
            for (int i = 0; i < tipAnimations.size(); i++) {
                tipAnimations.get(i).getView().clearAnimation();
                tipAnimations.get(i).getAnimation().cancel();
            }
        }

        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Does nothing once currentIndex reaches the number of animations. startAnimations is the
     * static way to reach this private method from outside the instance.
     */
    private synchronized void playCurrentAnimation() {
        if (currentIndex < tipAnimations.size()) {
            ViewAnimPair viewAnimPair = tipAnimations.get(currentIndex);
            Animation animation = viewAnimPair.getAnimation();
            viewAnimPair.getView().startAnimation(animation);
            animation.setAnimationListener(new GuideAnimationListener(this));
        }
    }

    /**
     * Highlight shapes
     */
    public enum ShapeType {
        /**
         * Round
         */
        ROUND,

        /**
         * Rect
         */
        RECTF,

        /**
         * Round rectangle
         */
        ROUNDRECTF,
    }
}
