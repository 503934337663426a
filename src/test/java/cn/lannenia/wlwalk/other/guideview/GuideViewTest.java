/*
 * Drives a guide overlay over the gain tab's withdraw tile inside a real MainActivity and checks
 * where the tips go, the shaded overlay with its hole, the chained tip animations and how touches
 * close it. setUp builds the activity and switches to the gain tab so the tile is laid out. show()
 * builds two tips, adds the guide to the decor view and idles the main looper, so the assertions
 * see a placed guide. Every show() call rewrites below, above, first and second, so assertions
 * always read the most recent guide. tearDown destroys the activity after each test.
 */
package cn.lannenia.wlwalk.other.guideview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.guide.builder.GuideBuilder;
import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.module.MainActivity;

/**
 * Nothing in the app shows the guide yet, so its public calls are tried on the gain tab's
 * withdraw tile: the dimmed overlay with a hole over the tile, tips placed around it and animated
 * one after the other, and touches that close it.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideViewTest {
    /**
     * Holds the activity from setUp through tearDown, which walks it through pause, stop and
     * destroy.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The decor view: the guide is added here at full size, so its coordinates match what
     * getLocationInWindow reports for the target.
     */
    private ViewGroup window;
    private View target;
    /**
     * The tip builders of the latest show() call; tests read their inflated view after layout to
     * find the placed tips.
     */
    private GuideBuilder below;
    private GuideBuilder above;
    /**
     * Kept so the test can compare the start times of the two tip animations.
     */
    private Animation first;
    private Animation second;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Switching to the gain tab makes the withdraw tile visible and laid out, which the width
        // check in the first test relies on.
        TestWLwalkApp.click(controller.get().findViewById(R.id.radio_main_gain));
        window = (ViewGroup) controller.get().getWindow().getDecorView();
        target = window.findViewById(R.id.rl_with_draw);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** A guide over the target with a tip below it and a cancelable one above it, after any others. */
    private GuideView show(boolean cancelable, GuideBuilder... others) {
        first = new AlphaAnimation(0, 1);
        first.setDuration(300);
        second = new AlphaAnimation(0, 1);
        second.setDuration(300);
        // Offsets 8, 2, 10 and 4 give a net move of 6 on both axes, which is why the assertions
        // below add 6.
        below = new GuideBuilder(controller.get()).setLayoutId(R.layout.layout_toast)
                .setPosition(GuideBuilder.Position.BOTTOM).setOffsets(8, 2, 10, 4).setAnimation(first);
        // Only this tip is cancelable, so touchesCloseTheGuide closes the guide by touching it.
        above = new GuideBuilder(controller.get()).setLayoutId(R.layout.layout_toast)
                .setPosition(GuideBuilder.Position.TOP).setAnimation(second).setCancelable(true);
        // The list is copied because Arrays.asList is fixed-size and addAll on it would throw;
        // extra builders come before the two tips.
        List<GuideBuilder> tips = new ArrayList<>(Arrays.asList(others));
        tips.addAll(Arrays.asList(below, above));
        GuideView guide = new GuideView(controller.get(), tips, target, cancelable, true);
        // The round-rect shape and a corner of 12 are what the hole assertions expect for rx.
        guide.setType(GuideView.ShapeType.ROUNDRECTF);
        guide.setConner(12);
        window.addView(guide, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs everything posted to the main looper, so the guide is measured and laid out and its
        // tips are placed before show() returns.
        shadowOf(Looper.getMainLooper()).idle();
        return guide;
    }

    /**
     * Sends one ACTION_DOWN in the view's own coordinates. The result is what the guide reports:
     * true means the touch was held, false means it went through.
     */
    private static boolean touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        return v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void dimsAroundTheTargetAndPlacesAndAnimatesTips() {
        GuideView guide = show(true);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        int w = target.getWidth();
        // Guards against an unlaid tile, since every position check below would then collapse onto
        // zero sizes.
        assertTrue(w > 0);

        // BOTTOM: centred under the target, moved by the offsets (x by 10 - 4, y by 8 - 2).
        View tip = below.view;
        // Worked example: target x 100, width 200, tip width 80 gives 100 + 100 - 40 + 6 = 166.
        // The delta of 1 allows for the integer halving of the tip width.
        assertEquals(at[0] + w / 2f - tip.getWidth() / 2 + 6, tip.getLeft(), 1);
        assertEquals(at[1] + target.getHeight() + 6, tip.getTop());
        // TOP: centred over it.
        assertEquals(at[1] - above.view.getHeight(), above.view.getTop());

        // The overlay: the shadow colour with a clear hole cut over the target, round-cornered or
        // round.
        guide.draw(new Canvas(Bitmap.createBitmap(guide.getWidth(), guide.getHeight(), Bitmap.Config.ARGB_8888)));
        int shadow = controller.get().getResources().getColor(R.color.shadow);
        // The guide paints into its own overlayCanvas; the shadow canvas description records each
        // drawColor call with its int colour.
        assertTrue(shadowOf(guide.overlayCanvas).getDescription().contains("draw color " + shadow));
        // The last round rect on the overlay is the hole, and it must match the target's window
        // bounds exactly.
        ShadowCanvas.RoundRectPaintHistoryEvent hole = shadowOf(guide.overlayCanvas).getLastDrawnRoundRect();
        assertEquals(new RectF(at[0], at[1], at[0] + w, at[1] + target.getHeight()), hole.rect);
        assertEquals(12, hole.rx, 0);
        // The hole is drawn with the very xfermode object held by highlightPaint, which is what
        // clears the shade there.
        assertSame(guide.highlightPaint.getXfermode(), hole.paint.getXfermode());
        guide.setType(GuideView.ShapeType.ROUND);
        guide.draw(new Canvas(Bitmap.createBitmap(guide.getWidth(), guide.getHeight(), Bitmap.Config.ARGB_8888)));
        ShadowCanvas.CirclePaintHistoryEvent round = shadowOf(guide.overlayCanvas).getDrawnCircle(0);
        assertEquals(target.getHeight() / 2f, round.radius, 0);
        // The circle's radius is half the target height and its centre sits one radius in from the
        // target's right edge. For example, right edge 300 and height 80 give radius 40 and centre
        // x 260.
        assertEquals(at[0] + w - round.radius, round.centerX, 0);

        // The tip animations have played in turn: the second started once the first had ended.
        assertTrue(second.hasEnded());
        assertTrue(second.getStartTime() >= first.getStartTime() + first.getDuration());
        // The index has moved past both tips once their animations have run.
        assertEquals(2, guide.currentIndex);
    }

    @Test
    public void theScreenGetsTheShadedOverlayAndLayoutAgainKeepsOneEntryPerTip() {
        GuideView guide = show(true);
        // The description of this bitmap proves the shade reaches the canvas passed to draw, and
        // not only overlayCanvas.
        Bitmap screen = Bitmap.createBitmap(guide.getWidth(), guide.getHeight(), Bitmap.Config.ARGB_8888);
        guide.draw(new Canvas(screen));
        int shadow = controller.get().getResources().getColor(R.color.shadow);
        assertTrue(shadowOf(screen).getDescription().contains("draw color " + shadow));

        // A second layout must not append again: one click entry, two animations and index 2 are
        // the same as after the first layout.
        guide.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, guide.clickTips.size());
        assertEquals(2, guide.tipAnimations.size());
        assertEquals(2, guide.currentIndex);
    }

    @Test
    public void aTipWithoutAViewLeavesTheOthersInPlace() {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // A builder with a position but no layout goes first; the tips after it must land exactly
        // where the first test puts them.
        show(true, new GuideBuilder(controller.get()).setPosition(GuideBuilder.Position.LEFT));
        assertEquals(at[1] + target.getHeight() + 6, below.view.getTop());
        assertEquals(at[1] - above.view.getHeight(), above.view.getTop());
    }

    @Test
    public void touchesCloseTheGuide() {
        // Cancelable: a touch beside the target is held; one on a cancelable tip or the target
        // closes the guide and lets the touch through.
        GuideView guide = show(true);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // (2, 2) is the window's corner, away from the tile and the tips: the touch is consumed
        // and the guide stays.
        assertTrue(touch(guide, 2, 2));
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertFalse(touch(guide, above.view.getLeft() + 2, above.view.getTop() + 2));
        assertEquals(View.GONE, guide.getVisibility());
        // A fresh guide is needed because the previous one is now GONE.
        guide = show(true);
        // Five pixels inside the target's top-left corner.
        assertFalse(touch(guide, at[0] + 5, at[1] + 5));
        assertEquals(View.GONE, guide.getVisibility());

        // Not cancelable: any touch closes it.
        guide = show(false);
        assertFalse(touch(guide, 2, 2));
        assertEquals(View.GONE, guide.getVisibility());
    }
}
