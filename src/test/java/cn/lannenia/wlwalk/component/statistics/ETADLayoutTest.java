/*
 * Places ETADLayout at a fixed 200×100 in a real window that has focus, because its exposure and
 * clip depend on layout. Stats events are checked by counting EventReporter log lines through
 * TestWLwalkApp.logged. The first test loads a feed ad through the ad SDK, registers it on the
 * layout, and sees the click logged with the layout's event data; it also sees the destroy
 * listener run on detach. The second checks that the rounded clip path follows the view's laid-out
 * size.
 */
package cn.lannenia.wlwalk.component.statistics;

import static cn.lannenia.wlwalk.TestWLwalkApp.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ad.loader.AdSdkHelper;
import app.core.common.component.statistics.DestroyListener;
import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.other.ad.abbean.TTAdBean;

/** The stats layout around a feed ad: throttled exposure, the ad's creative click, detach. */
@RunWith(RobolectricTestRunner.class)
public class ETADLayoutTest {

    @Test
    public void exposureOncePerWindowClickThroughTheAdAndDestroyOnDetach() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Activity host = screen.get();
        FrameLayout root = new FrameLayout(host);
        host.setContentView(root);
        ETADLayout card = new ETADLayout(host);
        root.addView(card, new FrameLayout.LayoutParams(200, 100));
        // Focus is given by hand; await below waits for both the size and the focus before
        // anything is reported.
        screen.windowFocusChanged(true);
        TestWLwalkApp.await(() -> card.getWidth() == 200 && card.hasWindowFocus());
        int[] destroyed = {0};
        // held weakly by the layout, so kept here
        DestroyListener onDestroy = () -> destroyed[0]++;
        card.setOnDestroyListener(onDestroy);

        // not tracked until it is given its event
        card.reportExposureIfVisible(0, 2000);
        card.setEventData(-107, 8001, 0);
        card.setExtraData("", "", "{\"ad_source\":\"1\"}");
        card.reportExposureIfVisible(0, 2000);
        // The same call a second time adds no log, so the count stays 1.
        card.reportExposureIfVisible(0, 2000);
        assertEquals(1, logged("view event=-107 md=8001 extra=0 pos= args={\"ad_source\":\"1\"}"));
        // off screen it is not counted
        card.setExtraData("", "", "off");
        card.reportExposureIfVisible(1000, 2000);
        assertEquals(0, logged("args=off"));

        // the feed ad registered on the layout reports its creative click through it
        AdSdkHelper.ensureInit(RuntimeEnvironment.getApplication());
        List<TTFeedAd> ads = new ArrayList<>();
        AdSdkHelper.getAdManager().createAdNative(host).loadFeedAd(new AdSlot.Builder().setCodeId("feed_1").build(),
                new TTAdNative.FeedAdListener() {
                    public void onError(int code, String message) { }
                    public void onFeedAdLoad(List<TTFeedAd> list) { ads.addAll(list); }
                });
        TestWLwalkApp.await(() -> !ads.isEmpty());
        // Registers the feed ad on the card, so a tap on the card goes through the ad's click
        // path.
        new TTAdBean(ads.get(0)).onExposured(card);
        TestWLwalkApp.click(card);
        // The click log carries the extra data set last, off, with the same event and md.
        assertEquals(1, logged("click event=-107 md=8001 extra=0 pos= args=off"));

        ((ViewGroup) card.getParent()).removeView(card);
        assertEquals(1, destroyed[0]);
        // Keeps onDestroy reachable up to this point, so the weakly held listener cannot be
        // collected before the detach.
        assertTrue(onDestroy != null);
    }

    @Test
    public void roundedClipTakesTheLaidOutSize() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        host.setContentView(root);
        ETADLayout card = new ETADLayout(host);
        root.addView(card, new FrameLayout.LayoutParams(200, 100));
        TestWLwalkApp.await(() -> card.getWidth() == 200);
        // rounded once laid out: the clip is the view, not nothing
        card.setRoundLayoutRadius(10);
        shadowOf(Looper.getMainLooper()).idle();
        RectF clip = new RectF();
        // Bounds are taken from the path itself, so they show the size the clip was built for.
        card.mClipPath.computeBounds(clip, true);
        assertEquals(new RectF(0, 0, 200, 100), clip);
        // smaller after a size change
        card.setLayoutParams(new FrameLayout.LayoutParams(100, 50));
        TestWLwalkApp.await(() -> card.getWidth() == 100);
        card.mClipPath.computeBounds(clip, true);
        assertEquals(new RectF(0, 0, 100, 50), clip);
    }
}
