/*
 * Drives the race-history screen under Robolectric against the test server. One test logs in fresh
 * and checks the empty list, the zero summary and the back button. The other signs up for eleven
 * daily races and never walks, so the race page reports a missed result. It then opens the history
 * from that page's menu and scrolls to load the rest page by page. Both wait until the adapter has
 * items and the RecyclerView has laid out a child before reading any row views.
 */
package cn.lannenia.wlwalk.module.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.loader.AdSdkHelper;
import app.network.config.RequestParamsBuilder;
import app.network.config.http.HttpClient;
import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.other.ad.abbean.InSpireBean;

/** Race history: summary, first page, pages appended on scrolling to the end, empty view. */
@RunWith(RobolectricTestRunner.class)
public class RaceRecordActivityTest {

    static RaceRecordActivity open() {
        RaceRecordActivity r = Robolectric.buildActivity(RaceRecordActivity.class).setup().get();
        // Both conditions are needed: the adapter can already count items before the RecyclerView
        // has laid out the child views the assertions read.
        TestWLwalkApp.await(() -> r.adapter.getItemCount() > 0 && r.mRecyclerView.getChildCount() > 0);
        return r;
    }

    @Test
    public void noRacesShowsTheEmptyView() {
        TestWLwalkApp.login();
        RaceRecordActivity r = open();
        // With no races the adapter still holds one item, the empty row, so a count of 1 here
        // means the empty view rather than a race.
        assertEquals(1, r.adapter.getItemCount());
        // The empty row is a ViewGroup whose first child is the TextView holding the no-records
        // message.
        View empty = ((ViewGroup) r.mRecyclerView.getChildAt(0)).getChildAt(0);
        assertEquals("暂无参赛记录", ((TextView) empty).getText().toString());
        assertEquals("0", r.mRaceTimeTxt.getText().toString());
        TestWLwalkApp.click(r.findViewById(R.id.img_back_icon));
        assertTrue(r.isFinishing());
    }

    @Test
    public void elevenMissedRacesArriveInTwoPages() {
        DivideRaceActivityTest.toDaytime();
        TestWLwalkApp.login();
        // Eleven days in a row the user signs up (the race's sign-up request) and never walks.
        for (int i = 0; i < 11; i++) {
            HashMap<String, Object> p = new HashMap<>();
            // period(1) is evaluated again on each pass, after the previous pass moved the server
            // clock on by a day, so each sign-up names a new period.
            p.put("race_period", DivideRaceActivityTest.period(1));
            RequestParamsBuilder.fillCommonParams(RuntimeEnvironment.getApplication(), p);
            InSpireBean b = HttpClient.getInstance().requestPost("api/auth/divide/race/signup", p, InSpireBean.class)
                    .toBlocking().first();
            // Status 1000 is the success the test expects; desc is the server's message, shown if
            // the assertion fails.
            assertEquals(b.desc, 1000, b.status);
            TestWLwalkApp.server().advance(DivideRaceActivityTest.DAY);
        }
        // One more day after the loop, so that the eleventh race has also ended when the race page
        // opens; the summary below then counts all 11.
        TestWLwalkApp.server().advance(DivideRaceActivityTest.DAY);

        // The race page tells the latest result once (missed: no ad to watch) and leads to the history.
        AdSdkHelper.ensureInit(RuntimeEnvironment.getApplication());
        DivideRaceActivity race = DivideRaceActivityTest.open();
        TestWLwalkApp.await(() -> race.mAdDialog != null && race.mAdDialog.isShowing());
        assertEquals("很遗憾未达标", race.mAdDialog.mTitleTxt.getText().toString());
        TestWLwalkApp.click(race.clMenu);
        // Built from the intent the menu click started, so the history screen gets exactly the
        // extras the race page passes.
        RaceRecordActivity r = Robolectric.buildActivity(RaceRecordActivity.class,
                TestWLwalkApp.startedActivity(RaceRecordActivity.class.getName())).setup().get();
        TestWLwalkApp.await(() -> r.adapter.getItemCount() > 0 && r.mRecyclerView.getChildCount() > 0);
        assertEquals(View.GONE, race.mAdDialog.mWatchVideoLayout.getVisibility());
        assertEquals("11", r.mRaceTimeTxt.getText().toString());
        assertEquals("0", r.mTotalRewardTxt.getText().toString());
        // Page 1 holds ten of the eleven races; the eleventh arrives only with page 2.
        assertEquals(10, r.adapter.getItemCount());
        View first = r.mRecyclerView.getChildAt(0);
        // The newest race comes first, and it carries period(-1) in its title.
        assertEquals("达标赛-" + DivideRaceActivityTest.period(-1) + "期",
                ((TextView) first.findViewById(R.id.race_period_txt)).getText().toString());
        assertEquals("未达标", ((TextView) first.findViewById(R.id.race_status_txt)).getText().toString());

        // Scrolling to the last row asks for page 2 (one row), then page 3 (empty) ends paging.
        r.mRecyclerView.scrollToPosition(9);
        TestWLwalkApp.await(() -> r.adapter.getItemCount() == 11);
        r.mRecyclerView.scrollToPosition(10);
        // Row 10 is now the last row, so reaching it asks for page 3; currentPage becoming 3 shows
        // that request was made.
        TestWLwalkApp.await(() -> r.currentPage == 3);
        // Another second of main-looper time gives any further load a chance to run; the count
        // stays 11 and the page stays 3, so the empty page ended paging.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(11, r.adapter.getItemCount());
        assertEquals(3, r.currentPage);
    }
}
