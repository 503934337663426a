/*
 * Checks AdLoader's fetch and dispatch with a listener that records every callback in got as
 * {name, payload, ad item}. Tests start loads through getAdInfo, loadAd or receiveReward, then
 * look up the first record of a given name, waiting for it or idling to show that none came. ads()
 * builds a one-entry NewAdInfo list from a JSON template, with an optional render item. reported()
 * scans the server's ad reports from a given index, so reports made earlier or by other screens
 * are ignored. setUp signs in and initialises the ad SDK before the loader exists.
 */
package cn.lannenia.wlwalk.other.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.loader.AdSdkHelper;
import ad.loader.RewardInteractionListener;
import ad.loader.RewardVideoListener;
import ad.loader.RewardVideoLoader;
import app.ad.callback3.AdLoadedListener;
import app.ad.callback3.AdReportListener;
import app.ad.callback3.TmAdLoader;
import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.WLwalkApp;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;
import cn.lannenia.wlwalk.other.ad.abbean.InSpireBean;
import cn.lannenia.wlwalk.other.ad.abbean.NewAdInfo;
import cn.lannenia.wlwalk.other.ad.abbean.TTAdBean;

/**
 * Ad fetch and dispatch by form and master, and the claim. The SDK reward videos the server's
 * video spaces play: MainPageAdTest (TouTiao), MainPageGainFragmentTest (DK).
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    /** Each listener call: {name, what it delivered, the ad item it came with}. */
    private final List<Object[]> got = new ArrayList<>();
    private Activity activity;
    private AdLoader loader;

    @Before
    public void setUp() {
        // The login is needed so that the server answers ad and claim requests for an account.
        TestWLwalkApp.login();
        // as the splash does once app-init has answered
        AdSdkHelper.ensureInit(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loader = new AdLoader(activity);
        loader.setiAdLoadedListener(new AdLoadedListener() {
            // Each callback is recorded in the order it arrives; inspire has no ad item and
            // records null, and wrapper records its priority item.
            public void onAdLoaded(AdItemBean item) { got.add(new Object[]{"ad", item, item}); }
            public void onKuaiMaAdLoaded(ETKuaiMaAdData ad, AdItemBean item) { got.add(new Object[]{"kuaimaVideo", ad, item}); }
            public void onInspireLoaded(InSpireBean bean) { got.add(new Object[]{"inspire", bean, null}); }
            public void onWrapperLoaded(NewAdInfo.WapperBean w) { got.add(new Object[]{"wrapper", w, w.getPriorityInfo()}); }
            public void onTtAdLoaded(TTAdBean ad, AdItemBean item) { got.add(new Object[]{"tt", ad, item}); }
            public void onKuaiMaAdAlternate(ETKuaiMaAdData ad, AdItemBean item) { got.add(new Object[]{"kuaimaFeed", ad, item}); }
        });
    }

    /** The first call of that name, once it has come. */
    private Object[] await(String call) {
        // Polls until the call has been recorded, then returns the first record of that name.
        TestWLwalkApp.await(() -> find(call) != null);
        return find(call);
    }

    private Object[] find(String call) {
        for (Object[] g : got) {
            if (g[0].equals(call)) {
                return g;
            }
        }
        return null;
    }

    private void settle() {
        // Each round advances the looper 50 ms and sleeps 20 ms of real time: about 1 s of looper
        // time overall, enough for callbacks from other threads to land before asserting none
        // came.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static ArrayList<NewAdInfo> ads(String form, String master, String adId, String renderMaster) {
        // The form goes both into the entry and into each item; without renderMaster the render
        // info is JSON null. For example, ("INFO_FLOW", "WELIADS", "", "TOUTIAO") gives a priority
        // item with an empty ad id and a TOUTIAO render item with id r_1.
        String item = "{master_enum:'%s',ad_id:'%s',form:'" + form + "',space:'TEST',position:1}";
        String json = "[{form:'" + form + "',ad_info_render_wapper:{priority_info:" + String.format(item, master, adId)
                + ",render_info:" + (renderMaster == null ? "null" : String.format(item, renderMaster, "r_1")) + "}}]";
        // Gson's fromJson on a string reads leniently, so the single-quoted keys and values parse.
        return new Gson().fromJson(json, new TypeToken<ArrayList<NewAdInfo>>() { }.getType());
    }

    /** The first get-report for the ad id the server received after the first `from` (other screens report too). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> reported(int from, String adId) {
        // A one-element array carries the match out of the lambda; the scan starts at from and
        // stops at the first matching report.
        Map<String, Object>[] found = new Map[1];
        TestWLwalkApp.await(() -> {
            List<Map<String, Object>> all = TestWLwalkApp.server().adReports();
            for (int i = from; i < all.size() && found[0] == null; i++) {
                found[0] = adId.equals(all.get(i).get("ad_id")) ? all.get(i) : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void serverAdsAreFetchedDispatchedAndReported() {
        // The report count before the call marks where this test's own reports begin.
        int reports = TestWLwalkApp.server().adReports().size();
        loader.getAdInfo("DETAIL_PAGE_BOTTOM", 1);
        ETKuaiMaAdData feed = (ETKuaiMaAdData) await("kuaimaFeed")[1];
        // The feed answer must not be layout 4 or 5, and it carries at least one image and a
        // title.
        assertTrue(feed.ad_layout != 4 && feed.ad_layout != 5);
        assertTrue(feed.imgurls.size() >= 1 && !feed.title.isEmpty());
        Map<String, Object> report = reported(reports, "km_detail_page_bottom_1");
        assertEquals("WELIADS", report.get("master_enum"));
        assertEquals("DETAIL_PAGE_BOTTOM", report.get("space"));
        assertEquals("km_detail_page_bottom_1", report.get("ad_id"));

        // a task's ad is the full-screen image ad, handed on with the task key written in
        loader.getAdInfo("WATCH_GRAPHIC_TASK", 1, "view_picture");
        // Slot 2 holds the wrapper's priority item, which carries the task key and the space.
        AdItemBean item = (AdItemBean) await("wrapper")[2];
        assertEquals("view_picture", item.getTask_key());
        assertEquals("WATCH_GRAPHIC_TASK", item.getSpace());
    }

    @Test
    public void kuaiMaVideosAreDroppedAndKuaiMaFailuresFallBack() {
        // KuaiMa answers no video layout: the video path drops its ad
        loader.loadAd(ads("INSPIRE_VIDEO", "WELIADS", "km_video", "DKE"), "");
        settle();
        assertTrue(got.isEmpty());
        // KuaiMa fails (no ad id): the feed falls back to TouTiao, the video to its render item
        loader.loadAd(ads("INFO_FLOW", "WELIADS", "", "TOUTIAO"), "");
        // The empty ad id makes KuaiMa fail; the feed is then delivered through the tt callback
        // with the render item r_1.
        assertEquals("r_1", ((AdItemBean) await("tt")[2]).getAd_id());
        loader.loadAd(ads("INSPIRE_VIDEO", "WELIADS", "", "DKE"), "");
        assertEquals("r_1", ((AdItemBean) await("ad")[2]).getAd_id());
    }

    @Test
    public void rewardVideosPayOnlyWhatWasEarned() {
        // Collects every item the listener is told to pay for.
        List<AdItemBean> paid = new ArrayList<>();
        AdReportListener claims = new AdReportListener() {
            public void onAdReport(AdItemBean item) { }
            public void onAdReward(AdItemBean item) { paid.add(item); }
        };
        AdItemBean tt = ads("INSPIRE_VIDEO", "TOUTIAO", "tt_video", null).get(0).getWapper().getPriorityInfo();
        AdItemBean dk = ads("INSPIRE_VIDEO", "DKE", "dk_video", null).get(0).getWapper().getPriorityInfo();
        // the SDKs' callbacks for a TouTiao video skipped, and a DK video closed, before the reward
        RewardVideoLoader ttLoader = new RewardVideoLoader(activity, tt);
        ttLoader.setListener(claims);
        // The listeners are chained as the TouTiao SDK would call them; a skip before close must
        // not pay.
        RewardInteractionListener skipped = new RewardInteractionListener(new RewardVideoListener(ttLoader));
        skipped.onAdShow();
        skipped.onSkippedVideo();
        skipped.onAdClose();
        TmAdLoader dkLoader = new TmAdLoader();
        dkLoader.setListener(claims);
        // Closed with false, so there is no reward to claim.
        dkLoader.onClosed("104", false, "", "");
        assertTrue(paid.isEmpty());

        // DK has no ad for a play; the next play loads. Watched through, both pay once.
        dkLoader.canLoad = false;
        dkLoader.onLoadFail("104", "no ad");
        TestWLwalkApp.await(() -> WLwalkApp.tmsdkReady);
        dkLoader.loadAd(activity, dk);
        ttLoader.loadAd("");
        TestWLwalkApp.await(() -> paid.size() == 2);
        // Idling again after both payments proves that neither video pays a second time.
        settle();
        assertEquals(2, paid.size());
        assertTrue(paid.contains(dk) && paid.contains(tt));
    }

    @Test
    public void aRefusedClaimReachesNoListener() {
        // its extend params are cleared all the same
        loader.setExtend_param("5");
        // The server refuses the claim for an unknown task, so after settling nothing has been
        // recorded.
        loader.receiveReward("no_such_task");
        settle();
        assertTrue(got.isEmpty());
        assertNull(loader.extend_param);
    }
}
