/*
 * Runs the home tab inside MainActivity against the test server, feeding the step counter through
 * walk() and reading the result both on screen and through api("auth/index"). openHome builds the
 * activity, finds the tab by tag and waits for its first page data. idleFor moves the main
 * looper's clock so the fragment's timed ticks fall due, while settle gives late requests real
 * time to come back before a test asserts that nothing changed. Each step test walks before
 * opening the tab, so the first walk value is the baseline and the next one gives the day's count:
 * walk(10000) then walk(10500) shows 500.
 */
package cn.lannenia.wlwalk.module.mainpage.ui;

import static cn.lannenia.wlwalk.TestWLwalkApp.api;
import static cn.lannenia.wlwalk.TestWLwalkApp.await;
import static cn.lannenia.wlwalk.TestWLwalkApp.click;
import static cn.lannenia.wlwalk.TestWLwalkApp.gold;
import static cn.lannenia.wlwalk.TestWLwalkApp.pullDown;
import static cn.lannenia.wlwalk.TestWLwalkApp.walk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.module.MainActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.LoginActivity;
import cn.lannenia.wlwalk.module.activity.ui.DivideRaceActivity;
import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;
import cn.lannenia.wlwalk.module.mainpage.widget.FloatCoinView;
import cn.lannenia.wlwalk.other.stepcounter.TodayStepService;

/**
 * The home tab in MainActivity against the backend replacement, with the device's step counter
 * fed by the test. The fragment's classes are instrumented so that its clock (the 60 s upload
 * rule) is the device clock the test moves.
 */
@RunWith(RobolectricTestRunner.class)
// the same set in both step tests, so that they share one sandbox
@Config(instrumentedPackages = {"cn.lannenia.wlwalk.module.mainpage.ui.MainPageFragment",
        "cn.lannenia.wlwalk.other.stepcounter."})
public class MainPageFragmentTest {
    // Base of the web page addresses the home entries are expected to open; each test appends a
    // page name.
    private static final String H5 = "https://h5.example/walk_h5/";
    private ActivityController<MainActivity> controller;
    private MainPageFragment home;

    // setup() takes the activity through create, start and resume; both controller and home are
    // kept for later pause calls and view lookups, and pageData is only non-null once the index
    // has loaded.
    private MainPageFragment openHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = (MainPageFragment) controller.get().getSupportFragmentManager().findFragmentByTag("MainPageFragment");
        await(() -> home.pageData != null);
        return home;
    }

    // Reads the steps the server holds, not what the tab shows, so a test can tell an upload from
    // a display update.
    private static int serverSteps() {
        return api("auth/index").get("steps").getAsInt();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    // Advances the paused main looper by whole seconds and runs every post that falls due in that
    // span.
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets any request still under way come back. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of idling and 25 ms sleeps give about half a second of real time, so
        // responses arriving on other threads can post back before a negative assertion.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    // A null url skips the extras check, for native screens that take no web address or title.
    private static void assertOpens(Class<?> screen, String url, String title) {
        Intent it = TestWLwalkApp.startedActivity(screen.getName());
        if (url != null) {
            assertEquals(url, it.getStringExtra("webUrl"));
            assertEquals(title, it.getStringExtra("webTitle"));
        }
    }

    @Test
    public void stepsFromTheSensorShowAndUploadByTheMinuteRuleAndOnPause() throws Exception {
        TestWLwalkApp.login();
        walk(10000);
        walk(10500);
        openHome();
        // Opening the tab must have started the step counter service first, before any other
        // service.
        assertEquals(TodayStepService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // The first load both shows and uploads the 500 steps, so the screen and the server are
        // awaited together.
        await(() -> "500".equals(text(home.tvStepNumber)) && serverSteps() == 500);
        assertEquals(500, home.progressView.currentValue);
        // startSteps holds the count at the last upload; the 50-step rule is measured from it.
        await(() -> home.startSteps == 500);

        // 30 new steps, a minute on: shown, not uploaded (50 new steps are needed).
        walk(10530);
        // 65 s puts the next tick past a minute since the first upload, so only the step rule
        // holds the upload back: 530 - 500 = 30 < 50.
        idleFor(65);
        assertEquals("530", text(home.tvStepNumber));
        settle();
        assertEquals(500, serverSteps());
        // 80 new steps: the next tick uploads them.
        walk(10580);
        // 580 - 500 = 80 ≥ 50 and the minute has already passed, so one more tick is enough.
        idleFor(5);
        await(() -> serverSteps() == 580);
        await(() -> home.startSteps == 580);

        // Within a minute of that upload nothing goes up, however many steps.
        walk(10700);
        // 700 - 580 = 120 new steps, but only 30 s since the upload at 580, so the server must
        // still hold 580.
        idleFor(30);
        assertEquals("700", text(home.tvStepNumber));
        settle();
        assertEquals(580, serverSteps());
        // 30 + 35 = 65 s since that upload, so the next tick sends 700.
        idleFor(35);
        await(() -> serverSteps() == 700);

        // Leaving the tab uploads at once.
        walk(10720);
        // Only 20 new steps and under a minute, yet pausing still uploads them.
        controller.pause();
        await(() -> serverSteps() == 720);
    }

    @Test
    public void homeRendersTheServersIndexAndTheStepButtonLogsInThenClaims() {
        // Signed out, with 21200 - 20000 = 1200 steps counted.
        walk(20000);
        walk(21200);
        openHome();
        assertEquals("去登录", text(home.tvLogin));
        click(home.tvLogin);
        // The login screen is built from the intent the tap started, as the system would, and the
        // sign-in goes through it.
        TestWLwalkApp.login(Robolectric.buildActivity(LoginActivity.class,
                TestWLwalkApp.startedActivity(LoginActivity.class.getName())).setup().get());
        await(() -> "EXTRA_REWARD".equals(home.pageData.data.getBtn().getType()));

        JsonObject index = api("auth/index");
        assertEquals(index.get("steps_below_txt").getAsString(), text(home.tvTxtBelowStep));
        // The button stays disabled with the threshold text until the refresh below uploads the
        // 1200 steps.
        assertEquals("再走1000步可领    +10", text(home.tvLogin));
        assertFalse(home.tvLogin.isEnabled());
        assertEquals("邀请好友", text(home.tv_invite_friend));
        assertEquals("幸运大转盘", text(home.tv_choujiang));
        assertEquals(View.VISIBLE, home.img_hot_activity_2.getVisibility());
        FloatCoinView coins = home.floatCoinView;
        assertEquals(View.VISIBLE, coins.flFlowButton6.getVisibility());
        assertEquals("看视频", text(coins.tvFloatButton1));
        assertEquals("达标赛", text(coins.tvFloatButton7));

        // Pull to refresh uploads today's steps; the page comes back with the button unlocked.
        pullDown(home.smart_refresh);
        // While the refresh is in progress, the header's status view shows the refreshing label.
        assertEquals("正在刷新", text(home.smart_refresh.findViewById(cn.lannenia.wlwalk.R.id.tv_status)));
        await(() -> serverSteps() == 1200 && home.tvLogin.isEnabled());
        assertEquals("领取1000步奖励    +10", text(home.tvLogin));
        idleFor(1);
        // After one more second the content child is back at zero offset, so the header has
        // closed.
        assertEquals(0f, home.smart_refresh.getChildAt(1).getTranslationY(), 0f);

        int before = gold();
        click(home.tvLogin);
        await(() -> gold() == before + 10);
    }

    @Test
    public void coinBubblesShowTheServersCoinsCountDownAndClaim() {
        TestWLwalkApp.login();
        walk(30000);
        walk(32000);
        openHome();
        FloatCoinView coins = home.floatCoinView;
        // 2000 steps on the server become 200 coins in bubble 3; both are awaited because the
        // bubble follows the server's answer.
        await(() -> serverSteps() == 2000 && "200".equals(text(coins.tvCount3)));
        assertEquals("步数换币", text(coins.tvFloatButton3));

        int before = gold();
        click(coins.flFlowButton3);
        await(() -> gold() == before + 200);
        // the page reloads after the claim: the steps are all changed into coins
        await(() -> "?".equals(text(coins.tvCount3)));

        // A video bubble just claimed (on the server) counts its 5 minutes down, then opens again.
        api("auth/task/receive/reward", "task_key", "view_video");
        pullDown(home.smart_refresh);
        // The countdown starts at 05:00 or just under, depending on time already passed, hence 04
        // or 05.
        await(() -> text(coins.tvFloatButton1).matches("0[45]:\\d\\d"));
        assertFalse(coins.flFlowButton1.isEnabled());
        // 301 s is one second past the 300 s wait, so the bubble must be open again.
        idleFor(301);
        assertEquals("看视频", text(coins.tvFloatButton1));
        assertTrue(coins.flFlowButton1.isEnabled());
    }

    @Test
    public void theTabsViewMadeAgainCountsStepsAndTakesLoginsAndAds() {
        TestWLwalkApp.login();
        walk(50000);
        // startApp opens the main screen itself; the tab is ready once the bottom ad shows and the
        // step handler exists.
        controller = TestWLwalkApp.startApp();
        home = (MainPageFragment) controller.get().getSupportFragmentManager().findFragmentByTag("MainPageFragment");
        await(() -> home.cl_ad_parent.getVisibility() == View.VISIBLE && home.stepHandler != null);
        // the tab is taken off and put back, twice: its kept view is shown again
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // Detaching and attaching destroys and rebuilds the tab's view each time; the step updates
        // must still reach tvStepNumber (50300 - 50000 = 300).
        for (int i = 0; i < 2; i++) {
            fm.beginTransaction().detach(home).commitNow();
            fm.beginTransaction().attach(home).commitNow();
        }
        walk(50300);
        idleFor(5);
        await(() -> "300".equals(text(home.tvStepNumber)));
        // another user signs in: the page and its bottom ad come back
        home.cl_ad_parent.setVisibility(View.GONE);
        TestWLwalkApp.login();
        await(() -> home.cl_ad_parent.getVisibility() == View.VISIBLE);
    }

    @Test
    public void entriesAndHelpLinksOpenTheirScreens() {
        TestWLwalkApp.login();
        openHome();
        click(home.rk_invite_friend);
        assertOpens(CommWebViewActivity.class, H5 + "inviteFriend.html", "邀请好友");
        click(home.rL_choujiang);
        assertOpens(CommWebViewActivity.class, H5 + "luckyWheel.html", "幸运大转盘");
        click(home.img_hot_activity_1);
        assertOpens(DivideRaceActivity.class, null, null);
        click(home.img_hot_activity_2);
        assertOpens(CommWebViewActivity.class, H5 + "howToMakeMoney.html", "如何赚钱");
        click(home.floatCoinView.flFlowButton7);
        assertOpens(DivideRaceActivity.class, null, null);
        click(home.floatCoinView.flFlowButton8);
        assertOpens(CommWebViewActivity.class, H5 + "stepLog.html", "步数记录");

        click(home.rootView.findViewById(cn.lannenia.wlwalk.R.id.rl_how_to_make_money));
        // The two header help links are expected as these full literal addresses, with two slashes
        // before the page name, unlike H5 plus a page name above.
        assertOpens(CommWebViewActivity.class, "https://h5.example/walk_h5//howToMakeMoney.html", "如何赚钱");
        click(home.rootView.findViewById(cn.lannenia.wlwalk.R.id.tv_history_step));
        assertOpens(CommWebViewActivity.class, "https://h5.example/walk_h5//stepLog.html", "步数记录");
    }
}
