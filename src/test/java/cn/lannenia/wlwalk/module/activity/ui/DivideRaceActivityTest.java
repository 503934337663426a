/*
 * Exercises the race page against a test server whose clock moves only by whole days, so sign-up,
 * a running race, settlement and history happen on separate server days. Shared helpers open the
 * page and wait for a race card, and play the full-screen picture ad the page starts for a result.
 * Others sign up from the next-race card and upload steps through HomeApi. Before each test, setUp
 * waits out the last two minutes before midnight and then logs in. That keeps each test inside one
 * server day, and keeps every countdown check aimed at the same midnight.
 */
package cn.lannenia.wlwalk.module.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ad.loader.AdSdkHelper;
import app.mainpage.api.HomeApi;
import app.network.config.RequestParamsBuilder;
import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.module.MainActivity;
import cn.lannenia.wlwalk.component.base.bean.CommStringBean;
import cn.lannenia.wlwalk.module.activity.bean.RaceBean;
import cn.lannenia.wlwalk.module.activity.widget.GoingRaceView;
import cn.lannenia.wlwalk.module.activity.widget.NextRaceView;
import cn.lannenia.wlwalk.module.ad.ui.InVisePhotoActivity;
import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;
import cn.lannenia.wlwalk.module.mainpage.ui.MainPageFragment;
import rx.Observer;

/** The race page against the backend replacement, which runs one race a day for real. */
@RunWith(RobolectricTestRunner.class)
public class DivideRaceActivityTest {
    /**
     * Milliseconds in a day: 24 × 3600 × 1000 = 86,400,000, the step passed to the server's
     * advance.
     */
    static final long DAY = 24L * 3600 * 1000;

    /**
     * All dates and midnights here are computed in this zone, whatever the machine's default zone
     * is.
     */
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    @Before
    public void setUp() {
        // The wait comes before the login, so the login also falls inside the day the test runs
        // in.
        toDaytime();
        TestWLwalkApp.login();
        // The ad SDK is ready, as the splash screen leaves it.
        AdSdkHelper.ensureInit(RuntimeEnvironment.getApplication());
    }

    /**
     * A test runs inside one server day: close to midnight it waits for the next day. (The server
     * clock moves by whole days only, so its time of day stays the device's.)
     */
    static void toDaytime() {
        // Checks once a second until at least 120 seconds remain before midnight. At 23:59:00,
        // with 60 seconds left, it sleeps about a minute, until the new day begins.
        while (secondsToMidnight() < 120) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of letting it go on close to midnight.
                throw new AssertionError(e);
            }
        }
    }

    static long secondsToMidnight() {
        // Uses the server's clock, which includes every whole day it has been moved ahead.
        ZonedDateTime now = Instant.ofEpochMilli(TestWLwalkApp.server().now()).atZone(ZONE);
        // The next local midnight minus now, in whole seconds. At 23:58:30 this is 90.
        return (now.toLocalDate().plusDays(1).atStartOfDay(ZONE).toInstant().toEpochMilli()
                - now.toInstant().toEpochMilli()) / 1000;
    }

    /** What a race clock shows, in seconds, checked against the time left until midnight. */
    static void assertClockToMidnight(View clock) {
        // Adds up the hour, minute and second fields. A clock showing 01:02:03 gives 3600 + 120 +
        // 3 = 3723 seconds.
        long shown = Long.parseLong(text(clock, R.id.cd_clock_hh)) * 3600
                + Long.parseLong(text(clock, R.id.cd_clock_mm)) * 60 + Long.parseLong(text(clock, R.id.cd_clock_ss));
        long left = secondsToMidnight();
        // Five seconds of slack covers the time between the clock being set and this read.
        assertTrue(shown + " vs " + left, Math.abs(shown - left) <= 5);
    }

    /**
     * Periods are named by date in BASIC_ISO_DATE form (yyyyMMdd), counted from the server's
     * today. period(1) is tomorrow's period and period(-1) is yesterday's.
     */
    static String period(int daysFromToday) {
        return Instant.ofEpochMilli(TestWLwalkApp.server().now()).atZone(ZONE).toLocalDate()
                .plusDays(daysFromToday).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    static DivideRaceActivity open() {
        DivideRaceActivity a = Robolectric.buildActivity(DivideRaceActivity.class).setup().get();
        // Waits until the page has built one of its two cards, either the next-race card or the
        // running-race card.
        TestWLwalkApp.await(() -> a.mNextRaceView != null || a.mGoingRaceView != null);
        return a;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The ad the activity starts for a result: the full-screen picture ad, closed after it loads. */
    static void watchAd(Activity a) {
        ShadowActivity sa = shadowOf(a);
        String name = InVisePhotoActivity.class.getName();
        // Peeking leaves the queue as it is while the test waits, so the request is taken only
        // once the ad is at its head.
        TestWLwalkApp.await(() -> sa.peekNextStartedActivityForResult() != null
                && name.equals(sa.peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        ShadowActivity.IntentForResult req = sa.getNextStartedActivityForResult();
        // Request code 5 is checked, so a different screen started for a result fails here.
        assertEquals(5, req.requestCode);
        // The ad runs from the very intent the page sent. Its result code and intent after closing
        // are then passed back to the page as the ad's outcome.
        InVisePhotoActivity ad = Robolectric.buildActivity(InVisePhotoActivity.class, req.intent).setup().get();
        TestWLwalkApp.await(() -> ad.adItem != null);
        TestWLwalkApp.click(ad.findViewById(R.id.close_img));
        sa.receiveResult(req.intent, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
    }

    /** Signs up from the next-race card: ad, reward claim, dialog, refreshed card. */
    static void signUp(DivideRaceActivity a) {
        NextRaceView next = a.mNextRaceView;
        // Both counts are read before the click, so they can be compared once the card refreshes.
        int joined = Integer.parseInt(text(next, R.id.tv_join_number));
        int pot = Integer.parseInt(text(next, R.id.tv_activity_money));
        int gold = TestWLwalkApp.gold();
        TestWLwalkApp.click(next.findViewById(R.id.img_baoming));
        watchAd(a);
        // Waits until the dialog is showing and the card shows its signed badge.
        TestWLwalkApp.await(() -> a.mAdDialog != null && a.mAdDialog.isShowing()
                && next.mRaceSignedImg.getVisibility() == View.VISIBLE);
        assertEquals("报名成功", a.mAdDialog.mTitleTxt.getText().toString());
        // Signing up credits 10 gold, the same amount the card's reward line promises.
        assertEquals(gold + 10, TestWLwalkApp.gold());
        assertEquals(a.getString(R.string.race_dialog_sign_tips), a.mAdDialog.mTipsTxt.getText().toString());
        assertEquals(View.GONE, next.mSignImg.getVisibility());
        assertEquals(joined + 1, Integer.parseInt(text(next, R.id.tv_join_number)));
        // One sign-up adds one participant and 200 to the prize pool shown on the card.
        assertEquals(pot + 200, Integer.parseInt(text(next, R.id.tv_activity_money)));
        a.mAdDialog.dismiss();
    }

    /** Today's steps, uploaded the way the home tab uploads them. */
    static void walk(Activity a, int steps) {
        // The step count is sent as a string, together with the common parameters that
        // fillCommonParams adds.
        HashMap<String, Object> p = new HashMap<>();
        p.put("steps", steps + "");
        RequestParamsBuilder.fillCommonParams(a, p);
        // status starts at 0 and becomes the server's status, or -1 on error. The one-item array
        // lets the anonymous observer write to it.
        int[] status = {0};
        new HomeApi(a).reportWalkSteps(p, new Observer<CommStringBean>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                status[0] = -1;
            }

            public void onNext(CommStringBean b) {
                status[0] = b.status;
            }
        });
        TestWLwalkApp.await(() -> status[0] != 0);
        // Asserting 1000 here means an error (-1) or any other status fails at this point.
        assertEquals(1000, status[0]);
    }

    @Test
    public void nextRaceLoadsAndSignUpIsCreditedThroughTheAd() {
        DivideRaceActivity a = open();
        // Before race day there is only the next-race card, and no dialog has been shown yet.
        assertNull(a.mGoingRaceView);
        assertNull(a.mAdDialog);
        assertEquals(View.VISIBLE, a.clMenu.getVisibility());
        assertEquals("历史战绩", a.tvMenu.getText().toString());
        String next = period(1);
        // The title names tomorrow's period, because the race starts at the next midnight.
        assertEquals("第" + next + "期", a.tvTitle.getText().toString());
        assertEquals("第" + next + "期达标赛 即将开始", text(a.mNextRaceView, R.id.tv_activity_hint));
        assertEquals("报名得10金币，达标最少得100金币", text(a.mNextRaceView, R.id.tv_reward_gold));
        // Counting down to the race's start, tomorrow 00:00.
        assertClockToMidnight(a.mNextRaceView.mRaceClock);

        signUp(a);

        // A fresh page keeps the signed state; no second sign-up button.
        DivideRaceActivity again = open();
        assertEquals(View.VISIBLE, again.mNextRaceView.mRaceSignedImg.getVisibility());
        assertEquals(View.GONE, again.mNextRaceView.mSignImg.getVisibility());
    }

    @Test
    public void goingRaceShowsProgressAndExtraStepsAreClaimed() {
        signUp(open());
        // Moving one day ahead turns the race the user signed up for into today's running race.
        TestWLwalkApp.server().advance(DAY);
        DivideRaceActivity a = open();
        walk(a, 1000);
        // The page loaded before the steps were uploaded, so it is asked to load its race data
        // again.
        a.presenter.getRaceData();
        GoingRaceView g = a.mGoingRaceView;
        // 1000 of the 3000-step target appears on both the label and the progress bar.
        TestWLwalkApp.await(() -> text(g, R.id.tv_progress_race).equals("1000/3000步"));
        assertNull(a.mNextRaceView);
        assertEquals("第" + period(0) + "期", a.tvTitle.getText().toString());
        assertEquals(1000, g.raceProgress.getProgress());
        assertEquals(3000, g.raceProgress.getMax());
        assertClockToMidnight(g.mRaceClock);
        assertEquals("第" + period(1) + "期 报名中", text(g, R.id.next_race_txt));
        assertEquals(View.VISIBLE, g.signImg.getVisibility());
        assertEquals("看视频得500步", text(g, R.id.getExtraTxt));
        assertEquals("每期可领取3次步数加速，已领取：0/3", text(g, R.id.extra_tips_txt));

        // One ad grants 500 steps, so progress goes from 1000 to 1500 and the claim counter goes
        // from 0 to 1 of 3.
        TestWLwalkApp.click(g.getExtraBtn);
        watchAd(a);
        TestWLwalkApp.await(() -> text(g, R.id.tv_progress_race).equals("1500/3000步"));
        assertTrue(a.mAdDialog.isShowing());
        assertEquals("获得500步", a.mAdDialog.mTitleTxt.getText().toString());
        assertEquals("每期可领取3次步数加速，已领取：1/3", text(g, R.id.extra_tips_txt));
        a.mAdDialog.dismiss();

        // Signing up for tomorrow from the running race's card.
        TestWLwalkApp.click(g.signImg);
        watchAd(a);
        TestWLwalkApp.await(() -> g.signedTxt.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, g.signImg.getVisibility());
        assertEquals(a.getString(R.string.race_dialog_sign_tips), a.mAdDialog.mTipsTxt.getText().toString());

        TestWLwalkApp.click(g.tvActivityRegular);
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("webUrl").endsWith("/raceRule.html"));
    }

    /**
     * Gson reads the unquoted keys used below directly into the bean. Fields that are left out
     * keep their Java defaults.
     */
    static RaceBean.RaceData race(String json) {
        return new Gson().fromJson(json, RaceBean.RaceData.class);
    }

    @Test
    public void runningRaceCardWithNoNextRaceThenNextRacesSignedAndNot() {
        DivideRaceActivity a = open();
        // a running race and no next one: the card shows, and sign-up has nothing to ask for
        a.showRaceData(race("{going_divide_race:{race_period:1,reach_step:3000}}"));
        GoingRaceView g = a.mGoingRaceView;
        TestWLwalkApp.click(g.signImg);
        // With no next race, the sign-up click leaves the page's race state at 0.
        assertEquals(0, a.mRaceState);
        // the next race signed up for, then a new next race: that one can be signed up for
        g.showRaceData(race("{going_divide_race:{race_period:1},next_sign_up_divide_race:{race_period:2,has_sign_up:true}}"));
        assertEquals(View.VISIBLE, g.signedTxt.getVisibility());
        // A new next race without has_sign_up brings the sign-up button back and hides the signed
        // text, so each call sets both of them.
        g.showRaceData(race("{going_divide_race:{race_period:2},next_sign_up_divide_race:{race_period:3}}"));
        assertEquals(View.VISIBLE, g.signImg.getVisibility());
        assertEquals(View.GONE, g.signedTxt.getVisibility());
        // the clock's finish names the countdown that ended
        Object[] ended = {null};
        g.mRaceClock.setClockListener(tag -> ended[0] = tag);
        // A 1500 ms countdown. Idling the main looper for 2 seconds lets it run out and call the
        // listener with its tag.
        g.mRaceClock.startCountdown("race 2", 1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("race 2", ended[0]);
    }

    @Test
    public void rulesAndFloatButtonsOpenTheirWebPages() {
        DivideRaceActivity a = open();
        ShadowActivity sa = shadowOf(a);
        // The rules link on the page and the one on the next-race card open the same web page with
        // the same title.
        for (View rules : new View[]{a.findViewById(R.id.activity_regular_txt),
                a.mNextRaceView.findViewById(R.id.tv_activity_regular)}) {
            TestWLwalkApp.click(rules);
            Intent web = sa.getNextStartedActivity();
            assertEquals(CommWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("webUrl").endsWith("/raceRule.html"));
            assertEquals("活动规则", web.getStringExtra("webTitle"));
        }
        int[] ids = {R.id.left_one_img, R.id.left_two_img, R.id.right_one_img, R.id.right_two_img};
        String[] titles = {"活动规则", "步数记录", "邀请好友", "幸运转盘"};
        for (int i = 0; i < ids.length; i++) {
            View button = a.mFloatButtonView.findViewById(ids[i]);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            Intent web = sa.getNextStartedActivity();
            // Buttons and titles are paired by index, so the order of ids must match the order of
            // titles.
            assertEquals(titles[i], web.getStringExtra("webTitle"));
            assertTrue(web.getStringExtra("webUrl").endsWith(".html"));
        }
    }

    @Test
    public void wholeCycleFromTheHomeTabSignUpReachSettleClaimAndHistory() {
        // The home tab's race entry (a SCHEMA hot activity) opens the race page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is found by its tag. The test waits for its page data before clicking
        // the hot-activity image.
        MainPageFragment home = (MainPageFragment) main.getSupportFragmentManager().findFragmentByTag("MainPageFragment");
        TestWLwalkApp.await(() -> home.pageData != null);
        TestWLwalkApp.click(home.img_hot_activity_1);
        // startedActivity finds the race page's intent among the activities started. The page is
        // then built from that intent, just as the entry would open it.
        Intent entry = TestWLwalkApp.startedActivity(DivideRaceActivity.class.getName());
        DivideRaceActivity first = Robolectric.buildActivity(DivideRaceActivity.class, entry).setup().get();
        TestWLwalkApp.await(() -> first.mNextRaceView != null);
        signUp(first);
        TestWLwalkApp.server().advance(DAY);
        // Day one is the running race, and 3000 steps meet its target. The next advance settles
        // it.
        walk(open(), 3000);
        TestWLwalkApp.server().advance(DAY);

        // The settled result comes once, with a button that plays the ad and claims the share.
        DivideRaceActivity a = open();
        // The result dialog counts as ready once its watch-video button is visible.
        TestWLwalkApp.await(() -> a.mAdDialog != null && a.mAdDialog.mWatchVideoLayout.getVisibility() == View.VISIBLE);
        assertEquals("恭喜达标", a.mAdDialog.mTitleTxt.getText().toString());
        TestWLwalkApp.click(a.mAdDialog.findViewById(R.id.rl_watch_video));
        // Clicking that button closes the result dialog before the ad starts.
        assertFalse(a.mAdDialog.isShowing());
        watchAd(a);
        TestWLwalkApp.await(() -> a.mRewardAdDialog != null && a.mRewardAdDialog.isShowing());
        String title = a.mRewardAdDialog.mTitleTxt.getText().toString();
        assertTrue(title, title.matches("恭喜获得\\d+金币"));
        String reward = title.replaceAll("\\D", "");
        // The total must be the 10 from sign-up plus the share, so this user started the test with
        // no gold.
        assertEquals(10 + Integer.parseInt(reward), TestWLwalkApp.gold());
        // This page is opened after the claim and is checked at the end: the settled result must
        // not appear on it again.
        DivideRaceActivity again = open();

        TestWLwalkApp.click(a.clMenu);
        Intent history = shadowOf(a).getNextStartedActivity();
        assertEquals(RaceRecordActivity.class.getName(), history.getComponent().getClassName());
        RaceRecordActivity r = Robolectric.buildActivity(RaceRecordActivity.class, history).setup().get();
        TestWLwalkApp.await(() -> r.adapter.getItemCount() > 0 && r.mRecyclerView.getChildCount() > 0);
        View row = r.mRecyclerView.getChildAt(0);
        // History lists yesterday's period, the one just settled, with the claimed share. The
        // highest steps are the 3000 uploaded.
        assertEquals("达标赛-" + period(-1) + "期", text(row, R.id.race_period_txt));
        assertEquals(reward, text(row, R.id.reward_count_txt));
        assertEquals("已领取", text(row, R.id.race_status_txt));
        assertEquals(reward, r.mTotalRewardTxt.getText().toString());
        assertEquals("3000", r.mHighStepsTxt.getText().toString());
        // No dialog on the later page confirms that the settled result is shown only once.
        assertNull(again.mAdDialog);
    }
}
