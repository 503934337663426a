/*
 * Runs the home tab after login against the test server and follows its ads end to end. setUp
 * starts the app, finds MainPageFragment by tag and notes the bottom ad's impression count, so the
 * feed test can wait for a rise rather than an absolute number. The bubble test clicks a coin
 * bubble and checks the next-task dialog with its double-up button. It then plays the full-screen
 * ad through watchFullScreenAd and reads the reward dialog. The feed test checks the bottom card's
 * text, its log line and its beacons, then feeds it an ad that has only a list of images.
 */
package cn.lannenia.wlwalk.module.mainpage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.component.dialog.CommAdDialog;
import cn.lannenia.wlwalk.component.dialog.CommRewardADDialog;
import cn.lannenia.wlwalk.module.MainActivity;
import cn.lannenia.wlwalk.module.ad.ui.InVisePhotoActivity;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;

/**
 * Ads on the home tab: a coin bubble's ad, its claim and the reward dialogs, and the
 * bottom feed card.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageAdTest {
    private static final String BOTTOM_AD = "km_detail_page_bottom_1";
    private MainActivity main;
    private MainPageFragment home;
    private int imps;

    @Before
    public void setUp() {
        TestWLwalkApp.login();
        imps = TestWLwalkApp.server().beacons("imp", BOTTOM_AD);
        main = TestWLwalkApp.startApp().get();
        home = (MainPageFragment) main.getSupportFragmentManager().findFragmentByTag("MainPageFragment");
    }

    /** The full-screen ad the home tab opened: watched for its 3 s, closed, its result handed back. */
    private void watchFullScreenAd() {
        // One-element array so the lambda can keep what it found. Each poll removes the intent it
        // reads, so starts of other screens are skipped until the ad screen's start appears.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        TestWLwalkApp.await(() -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent().getClassName().equals(InVisePhotoActivity.class.getName()));
        ShadowActivity.IntentForResult asked = started[0];
        InVisePhotoActivity ad = Robolectric.buildActivity(InVisePhotoActivity.class, asked.intent).setup().get();
        TestWLwalkApp.await(() -> ad.adItem != null);
        // 3100 ms passes the 3 s countdown, so the close button is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        TestWLwalkApp.click(ad.findViewById(R.id.close_img));
        // Handing the ad's result code and intent to main delivers onActivityResult, as the system
        // does when the ad screen closes.
        shadowOf(main).receiveResult(asked.intent, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
    }

    /**
     * Reads the coin count between the five-character prefix and the first space. For "我的金币：120 …"
     * the space is at index 8, so substring(5, 8) gives "120".
     */
    private static int gold(CharSequence accountExchange) {
        String s = accountExchange.toString();
        assertTrue(s, s.startsWith("我的金币："));
        return Integer.parseInt(s.substring(5, s.indexOf(' ')));
    }

    @Test
    public void coinBubbleVideoIsClaimedAndItsRewardShown() {
        // The bubble data arrives after startup; the first bubble must be the video task this test
        // clicks.
        TestWLwalkApp.await(() -> home.floatCoinView.pageData != null);
        assertEquals("view_video", home.floatCoinView.pageData.getBubbles().get(0).getTask_key());
        // The close button is looked at as the dialog shows. In the looper turn that shows it,
        // Robolectric plays the dialog's 3 s light rotation in 15 ms frames that move the clock, and
        // an answer landing meanwhile (the home page's refresh starts the bubbles' 1.5 s float) can
        // play on past the countdown before the test gets to look.
        CommAdDialog next = home.adDialog;
        int[] closeOnShow = {-1};
        // The listener reads the close button's visibility the moment the dialog shows; -1 would
        // mean it never ran.
        next.setOnShowListener(d -> closeOnShow[0] = next.mCloseImg.getVisibility());
        TestWLwalkApp.click(home.floatCoinView.flFlowButton1);

        // the server credited the bubble: its answer fills the next-task dialog
        TestWLwalkApp.await(next::isShowing);
        // close waits for the 3 s countdown
        assertEquals(View.GONE, closeOnShow[0]);
        // the bubble's space played a TouTiao reward video, shown (reported) and closed
        assertTrue(ShadowToast.showedToast("视频加载中...看完整视频赚更多金币"));
        TestWLwalkApp.await(() -> TestWLwalkApp.server().adReports().stream()
                .anyMatch(r -> "toutiao_watch_video_task_1".equals(r.get("ad_id"))));
        String title = next.mTitleTxt.getText().toString();
        // The title names the coins credited for the bubble; the same number is taken from it
        // below.
        assertTrue(title, title.matches("恭喜获得\\d+金币"));
        int first = gold(next.mContentTxt.getText());
        // the double-up ad arrives as the watch button
        TestWLwalkApp.await(() -> next.mWatchVideoLayout.getVisibility() == View.VISIBLE);
        assertTrue(next.tv_btn_word.getText().toString().startsWith("看视频再领"));
        // 3600 ms clears the 3 s countdown with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertEquals(View.VISIBLE, next.mCloseImg.getVisibility());
        assertEquals(View.GONE, next.mTimeCountTxt.getVisibility());

        TestWLwalkApp.click(next.mWatchVideoLayout);
        // Tapping watch closes the dialog before the full-screen ad opens.
        assertFalse(next.isShowing());
        watchFullScreenAd();

        // the double-up claim ends the chain: the reward dialog shows the new balance and a TouTiao card
        CommRewardADDialog reward = home.rewardAdDialog;
        TestWLwalkApp.await(reward::isShowing);
        // Strips everything but digits: 恭喜获得25金币 gives 25.
        int reward1 = Integer.parseInt(title.replaceAll("\\D", ""));
        assertEquals("恭喜获得" + reward1 + "金币", reward.mTitleTxt.getText().toString());
        // The double-up credits the same amount again, so the new balance is the first dialog's
        // balance plus reward1.
        assertEquals(first + reward1, gold(reward.mContentTxt.getText()));
        TestWLwalkApp.await(() -> reward.cl_watch_parent.getVisibility() == View.VISIBLE);
        assertFalse(reward.tv_title.getText().toString().isEmpty());
        // The card's icon must be built from the icon_toutiao drawable resource.
        assertEquals(R.drawable.icon_toutiao, shadowOf(reward.img_type.getDrawable()).getCreatedFromResId());
        assertTrue(TestWLwalkApp.logged("view event=-201 md=8003") > 0);
        // Past the reward dialog's 3 s countdown, so its close button can be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        TestWLwalkApp.click(reward.mCloseImg);
        assertFalse(reward.isShowing());
    }

    @Test
    public void bottomFeedCardShowsTheNetworksAdAndCountsIt() {
        TestWLwalkApp.await(() -> home.cl_ad_parent.getVisibility() == View.VISIBLE);
        assertFalse(home.tv_ad_title.getText().toString().isEmpty());
        assertTrue(TestWLwalkApp.logged("event=-107 md=8001 extra=0 pos= args={\"ad_source\":\"2\"}") > 0);
        // A rise above the count noted in setUp shows this run reported the card.
        TestWLwalkApp.await(() -> TestWLwalkApp.server().beacons("imp", BOTTOM_AD) > imps);

        // Baseline taken before the tap, so the wait below needs only an increase.
        int clicks = TestWLwalkApp.server().beacons("click", BOTTOM_AD);
        TestWLwalkApp.click(home.cl_ad_parent);
        TestWLwalkApp.await(() -> TestWLwalkApp.server().beacons("click", BOTTOM_AD) > clicks);

        // an ad whose images come only as a list, without the single image
        ETKuaiMaAdData listOnly = new ETKuaiMaAdData();
        listOnly.title = "list only";
        listOnly.imgurls = Collections.singletonList(TestWLwalkApp.server().url() + "/img/ad_1_0.png?w=64&h=36&c=336699");
        // Called directly with an empty AdItemBean; the card still takes the ad's title even
        // though the ad has no single image.
        home.onKuaiMaAdAlternate(listOnly, new AdItemBean());
        assertEquals("list only", home.tv_ad_title.getText().toString());
    }
}
