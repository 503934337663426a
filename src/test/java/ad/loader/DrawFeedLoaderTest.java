package ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.other.ad.abbean.TTAdBean;

/** Draw (full-screen video) feed ads: one load fills three, later asks are served from them; a failed feed load says empty. */
@RunWith(RobolectricTestRunner.class)
public class DrawFeedLoaderTest {

    @Test
    public void oneLoadServesThreeAsks() {
        AdSdkHelper.ensureInit(RuntimeEnvironment.getApplication());
        DrawFeedLoader loader = new DrawFeedLoader(RuntimeEnvironment.getApplication());
        List<TTDrawFeedAd> ready = new ArrayList<>();
        loader.setCallback(ready::add);

        loader.loadAd("draw_1");
        TestWLwalkApp.await(() -> ready.size() == 1);
        assertEquals(2, loader.getDrawAds().size());
        // the next asks are answered at once from what the load left
        loader.loadAd("draw_1");
        loader.loadAd("draw_1");
        assertEquals(3, ready.size());
        assertNotSame(ready.get(0), ready.get(1));
        assertEquals(0, loader.getDrawAds().size());
        // then it loads again
        loader.loadAd("draw_1");
        TestWLwalkApp.await(() -> ready.size() == 4);
        assertEquals(2, loader.getDrawAds().size());
    }

    @Test
    public void aFeedLoadThatFailsSaysItIsEmpty() {
        AdSdkHelper.ensureInit(RuntimeEnvironment.getApplication());
        FeedLoader loader = new FeedLoader(Robolectric.buildActivity(Activity.class).setup().get(), "");
        List<String> said = new ArrayList<>();
        loader.setCallback(new FeedLoader.FeedAdCallback() {
            public void onFeedAdEmpty() { said.add("empty"); }
            public void onFeedAdLoaded(TTAdBean ad) { said.add("loaded"); }
        });
        loader.loadAd();
        TestWLwalkApp.await(() -> !said.isEmpty());
        assertEquals("[empty]", said.toString());
    }
}
