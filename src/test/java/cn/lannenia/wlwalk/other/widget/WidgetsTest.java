/*
 * Checks the package's custom widgets one at a time inside a plain AppCompatActivity: the home
 * progress ring's sweep, the DIN font views, RoundImageView's attributes and drawing, the refresh
 * header's states, and the rising number, rotating texts, lockable pager and CancleLayoutTextView.
 * Timed widgets are driven by advancing the paused main looper with idle(ms), so animation and
 * rotation timing is exact rather than real time. The font and shows helpers read widget state
 * through Robolectric shadows.
 */
package cn.lannenia.wlwalk.other.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

import java.time.Duration;
import java.util.Arrays;

import cn.lannenia.wlwalk.R;

/** The widgets of this package. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String font(TextView view) {
        // The shadow typeface records the font description; its family name is the asset file
        // name.
        return ((ShadowTypeface) Shadow.extract(view.getTypeface())).getFontDescription().getFamilyName();
    }

    /** The text the switcher holds last (Robolectric's ViewAnimator keeps its own current child). */
    private static boolean shows(AutoChangeTextView tips, String text) {
        // True only when exactly one of the two children holds the text, so a switcher showing the
        // same text in both would fail.
        return text.equals(((TextView) tips.getChildAt(0)).getText().toString())
                ^ text.equals(((TextView) tips.getChildAt(1)).getText().toString());
    }

    @Test
    public void homeRingFillsToTheStepsAndDinFontsAreSet() {
        // Inflated from the home page layout so the ring gets that layout's attributes.
        StepProgressView ring = LayoutInflater.from(activity).inflate(R.layout.fragment_main_page, null)
                .findViewById(R.id.progress_view);
        ring.setProgress(3000);
        // 3000 steps give 139 degrees and 1500 give 69.5, half of it, so the sweep scales linearly
        // with steps.
        assertEquals(139f, ring.progressSweep, 1e-3f);
        // animated: sweeps the whole track, then back to the steps
        ring.animateTo(1500);
        idle(300);
        // Partway through, the sweep is beyond the target, so the animation first runs out along
        // the track.
        assertTrue(ring.progressSweep > 139f);
        idle(2000);
        assertEquals(69.5f, ring.progressSweep, 1e-3f);

        DinTextView text = new DinTextView(activity);
        // Even a null typeface leaves the DIN font in place.
        text.setTypeface(null);
        assertEquals("DIN-Regular.ttf", font(text));
        assertEquals("DIN-Regular.ttf", font(new DinEditText(activity)));
    }

    @Test
    public void roundImageReadsItsAttributes() {
        RoundImageView plain = new RoundImageView(activity);
        assertEquals(RoundImageView.SHAPE_OVAL, plain.shapeType);
        // Without attributes, the shape is oval and the corner radius is 10 dp converted through
        // the screen density.
        assertEquals(10 * activity.getResources().getDisplayMetrics().density, plain.cornerRadius, 1f);
        RoundImageView round = new RoundImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shape_type, "round_rect").addAttribute(R.attr.border_color, "#ff0000")
                .addAttribute(R.attr.border_width, "3px").addAttribute(R.attr.left_top_radius, "4px")
                .addAttribute(R.attr.right_bottom_radius, "5px").build());
        assertEquals(RoundImageView.SHAPE_ROUND_RECT, round.shapeType);
        assertEquals(0xffff0000, round.borderColor);
        // The px values arrive as floats; the bottom-left radius, not given, stays 0.0.
        assertEquals("3.0 4.0 5.0 0.0", round.borderWidth + " " + round.topLeftRadius + " " + round.bottomRightRadius + " " + round.bottomLeftRadius);
    }

    @Test
    public void roundImageDrawsAColourAndAShapeSetLaterAtTheSameSize() {
        RoundImageView image = new RoundImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shape_type, "circle").build());
        image.setImageDrawable(new ColorDrawable(Color.RED));
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // Each shape is measured and laid out at exactly 100 by 100 before drawing, so a shape set
        // after the first draw is drawn at the same size.
        for (int shape : new int[]{RoundImageView.SHAPE_CIRCLE, RoundImageView.SHAPE_OVAL}) {
            image.setShapeType(shape);
            image.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            image.layout(0, 0, 100, 100);
            image.draw(canvas);
        }
        // The first oval recorded on the canvas must cover the whole 100 by 100 square.
        assertEquals(new RectF(0, 0, 100, 100), shadowOf(canvas).getDrawnOval(0).oval);
    }

    @Test
    public void refreshHeadShowsTheState() {
        WlWalkRefreshHead head = new WlWalkRefreshHead(activity);
        head.onStateChanged(null, RefreshState.None, RefreshState.PullDownToRefresh);
        assertEquals("下拉刷新", head.statusText.getText().toString());
        assertTrue(head.loadingAnimation.isRunning());
        head.onStateChanged(null, RefreshState.PullDownToRefresh, RefreshState.ReleaseToRefresh);
        assertEquals("释放刷新", head.statusText.getText().toString());
        head.onStateChanged(null, RefreshState.ReleaseToRefresh, RefreshState.Refreshing);
        assertEquals("正在刷新", head.statusText.getText().toString());
        head.onStateChanged(null, RefreshState.Refreshing, RefreshState.RefreshFinish);
        assertFalse(head.loadingAnimation.isRunning());
        // The header asks the refresh layout to keep it shown for 500 ms after finishing.
        assertEquals(500, head.onFinish(null, true));
    }

    @Test
    public void numbersRiseTextsTakeTurnsPagerSwipesOnlyWhenAllowed() {
        RiseNumberTextView number = new RiseNumberTextView(activity);
        boolean[] ended = {false};
        // A one-element array lets the lambda set the flag.
        number.setOnEndListener(() -> ended[0] = true);
        number.setFloatRange(0f, 12.5f);
        number.start();
        idle(1500);
        // The float range is shown with two decimals once the rise ends.
        assertEquals("12.50", number.getText().toString());
        assertTrue(ended[0] && !number.isRunning());
        number.setIntRange(0, 300);
        number.setDuration(100);
        number.start();
        idle(100);
        assertEquals("300", number.getText().toString());

        AutoChangeTextView tips = new AutoChangeTextView(activity);
        tips.setDatas(Arrays.asList("first", "second"));
        // Runs what setDatas posted, so the first text is shown.
        idle(0);
        assertTrue(shows(tips, "first"));
        // The current text is 14 sp, converted through the scaled density.
        assertEquals(14f * activity.getResources().getDisplayMetrics().scaledDensity,
                ((TextView) tips.getCurrentView()).getTextSize(), 0.5f);
        idle(1000);
        assertTrue(shows(tips, "second"));
        idle(1000);
        assertTrue(shows(tips, "first"));
        // the texts taken away while the next turn waits: the last one stays
        tips.setDatas(null);
        idle(1000);
        assertTrue(shows(tips, "first"));
        tips.stop();

        MyViewPager pager = new MyViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 2; }
            public boolean isViewFromObject(View view, Object page) { return view == page; }
            public Object instantiateItem(ViewGroup pages, int i) { View page = new View(activity); pages.addView(page); return page; }
        });
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // By default the pager neither intercepts nor handles a down event, so swipes cannot
        // start.
        assertFalse(pager.onInterceptTouchEvent(down) || pager.onTouchEvent(down));
        pager.setScrollable(true);
        assertTrue(pager.onTouchEvent(down));

        CancleLayoutTextView fixed = new CancleLayoutTextView(activity);
        fixed.setText("layout skipped");
        // layout() still gives the view its 100 px width.
        fixed.layout(0, 0, 100, 20);
        assertEquals(100, fixed.getWidth());
    }
}
