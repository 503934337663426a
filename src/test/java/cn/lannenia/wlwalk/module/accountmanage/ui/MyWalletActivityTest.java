/*
 * Checks the wallet screen against the test server's figures. These are the account totals in the
 * header and two ledger pages, gold (type 1) and money (type 2), each a MyWalletFragment showing a
 * RecyclerView. Gold is earned with the app's own HTTP requests through post, so the server holds
 * real flows. The server clock is then moved a day to bring about the automatic gold-to-money
 * conversion. The rows helper lays a page's list out at a fixed size and reads each ledger row's
 * title and amount, and fragment finds a page by its type; every assertion on the lists goes
 * through these two.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.network.config.ApiUrls;
import app.network.config.RequestParamsBuilder;
import app.network.config.http.HttpClient;
import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.WLwalkApp;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;
import cn.lannenia.wlwalk.module.MainActivity;

/** Wallet: the server's account figures and its gold and money ledgers, page by page. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    /**
     * One day in milliseconds, 86,400,000, used to advance the server clock.
     */
    static final long DAY = 24L * 3600 * 1000;

    @Test
    public void walletShowsTheServersFiguresAndFlows() {
        TestWLwalkApp.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestWLwalkApp.click(main.radioMainGain);
        // Signed in, the gain page signs the day in by itself; then the user earns 4000 gold.
        TestWLwalkApp.await(() -> TestWLwalkApp.api("auth/signin/list").get("has_signin").getAsBoolean());
        earnGold();
        JsonObject account = TestWLwalkApp.api("auth/account/detail");
        TestWLwalkApp.click(main.findViewById(R.id.rl_gold_left));
        MyWalletActivity w = open(MyWalletActivity.class);
        // The header is filled after a request, so the test waits for the gold balance rather than
        // reading it at once.
        TestWLwalkApp.await(() -> account.get("gold_balance").getAsString().equals(w.tvTodayGold.getText().toString()));
        assertEquals("0", w.tvYestodayGold.getText().toString());
        assertEquals(account.get("gold_amount").getAsString(), w.tvAllGold.getText().toString());
        assertEquals("10000金币≈1元", w.tvGoldHint.getText().toString());
        // Three rows: the two 2000-gold earnings from earnGold, newest first, and one older row
        // below them.
        TestWLwalkApp.await(() -> rows(w, 1).size() == 3);
        assertEquals("翻倍奖励 +2000.0", rows(w, 1).get(0));
        assertEquals("步数兑换金币 +2000.0", rows(w, 1).get(1));

        // The money page: its hints, nothing yet; the next day the gold has become money.
        TestWLwalkApp.click(w.findViewById(R.id.rl_money));
        assertEquals(1, w.viewPage.getCurrentItem());
        assertEquals("零钱余额", w.tv_today_gold_hint.getText().toString());
        assertEquals("0.0", w.tvTodayGold.getText().toString());
        assertTrue(rows(w, 2).isEmpty());
        // Moving the server a day on lets it convert the gold: 4000 gold at the 10000-to-1 rate
        // shown in the hint is 0.4.
        TestWLwalkApp.server().advance(DAY);
        // A pull-to-refresh reloads the figures, so the screen picks up the conversion without
        // reopening.
        TestWLwalkApp.pullDown(w.smartRefresh);
        TestWLwalkApp.await(() -> "0.4".equals(w.tvTodayGold.getText().toString()));
        assertEquals("0.4", w.tvYestodayGold.getText().toString());
        TestWLwalkApp.click(w.findViewById(R.id.rl_gold));
        // Back on the gold page, the balance is the earlier one less the 4000 converted, and
        // yesterday's figure is the earlier balance.
        assertEquals(account.get("gold_balance").getAsInt() - 4000 + "", w.tvTodayGold.getText().toString());
        assertEquals(account.get("gold_balance").getAsString(), w.tvYestodayGold.getText().toString());

        // A freshly built screen loads both ledgers from the start, now with the conversion as one
        // money row and a fourth gold row on top.
        MyWalletActivity again = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TestWLwalkApp.await(() -> rows(again, 2).size() == 1 && rows(again, 1).size() == 4);
        assertEquals("金币自动兑换 +0.4", rows(again, 2).get(0));
        assertEquals("金币自动兑换零钱 -4000.0", rows(again, 1).get(0));
        // A later page (here the second of pages of two) comes as more rows, after those shown.
        HashMap<String, Object> more = new HashMap<>();
        more.put("page", 2);
        more.put("size", 2);
        // Adds the app's common request parameters to the map, as the screen's own requests carry
        // them.
        RequestParamsBuilder.fillCommonParams(again, more);
        fragment(again, 1).presenter.getGoldFlow(more);
        TestWLwalkApp.await(() -> rows(again, 1).size() == 6);
        assertEquals("金币自动兑换零钱 -4000.0", rows(again, 1).get(0));
        assertEquals("步数兑换金币 +2000.0", rows(again, 1).get(4));
    }

    @Test
    public void withdrawMenuAsksForAPhoneFirst() {
        TestWLwalkApp.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestWLwalkApp.click(main.radioMainGain);
        TestWLwalkApp.await(() -> WLwalkApp.userInfo != null);
        TestWLwalkApp.click(main.findViewById(R.id.rl_money_left));
        MyWalletActivity w = open(MyWalletActivity.class);
        TestWLwalkApp.click(w.findViewById(R.id.cl_menu));
        TestWLwalkApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        Intent bind = shadowOf(w).getNextStartedActivityForResult().intent;
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // An ok result from binding makes the wallet start the withdraw screen, which open then
        // builds.
        shadowOf(w).receiveResult(bind, Activity.RESULT_OK, new Intent());
        open(WithDrawActivity.class);
        TestWLwalkApp.click(w.findViewById(R.id.cl_back));
        assertTrue(w.isFinishing());
    }

    @Test
    public void aNetworkAdWithOnlyItsImageListShowsInTheLedger() {
        TestWLwalkApp.login();
        earnGold();
        MyWalletActivity w = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TestWLwalkApp.await(() -> rows(w, 1).size() >= 2);
        ETKuaiMaAdData ad = new ETKuaiMaAdData();
        ad.title = "走路也赚钱";
        ad.imgurls = Collections.singletonList(TestWLwalkApp.server().url() + "/img/card.png");
        // Feeds the fragment an ad that has only a title and an image list.
        fragment(w, 1).onKuaiMaAdAlternate(ad, null);
        // Called only for its measure and layout, so the ad's row gets a view before the scan
        // below.
        rows(w, 1);
        RecyclerView list = (RecyclerView) fragment(w, 1).getView();
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(R.id.tv_ad_txt);
            if (text != null) {
                cards.add(((TextView) text).getText().toString());
            }
        }
        // The list of card texts is the failure message, showing what was found instead.
        assertTrue(cards.toString(), cards.contains("走路也赚钱"));
    }

    static <T extends Activity> T open(Class<T> type) {
        // Builds the activity from the intent TestWLwalkApp.startedActivity returns for that class
        // name.
        return Robolectric.buildActivity(type, TestWLwalkApp.startedActivity(type.getName())).setup().get();
    }

    /** 4000 gold by the app's own requests: 20000 steps reported, converted into gold, doubled. */
    static void earnGold() {
        // Three requests in this order: report 20000 steps, exchange them with an extend_param of
        // 2000, then claim the extra. This gives the two 2000-gold rows the tests expect.
        post(ApiUrls.WALK_REPORT, "steps", 20000);
        post(ApiUrls.TASK_RECEIVE_REWARD, "task_key", "step_exchange", "extend_param", 2000);
        post(ApiUrls.TASK_RECEIVE_REWARD, "task_key", "step_exchange_extra");
    }

    static JsonObject post(String url, Object... kv) {
        HashMap<String, Object> p = params();
        // Arguments alternate key and value, so kv[i] is a key and kv[i + 1] its value.
        for (int i = 0; i < kv.length; i += 2) {
            p.put((String) kv[i], kv[i + 1]);
        }
        RequestParamsBuilder.fillCommonParams(RuntimeEnvironment.getApplication(), p);
        // Blocks on the first emission of the request's observable and parses the body as JSON.
        JsonObject r = JsonParser.parseString(HttpClient.getInstance().post(url, p, String.class).toBlocking().first())
                .getAsJsonObject();
        // Any status other than 1000 fails the test with the whole response as the message.
        assertEquals(r.toString(), 1000, r.get("status").getAsInt());
        return r;
    }

    static HashMap<String, Object> params() {
        HashMap<String, Object> p = new HashMap<>();
        RequestParamsBuilder.fillCommonParams(RuntimeEnvironment.getApplication(), p);
        return p;
    }

    static MyWalletFragment fragment(MyWalletActivity w, int type) {
        for (Fragment f : w.getSupportFragmentManager().getFragments()) {
            // Pages are matched by the type MyWalletFragment.getType reports, not by their
            // position in the fragment manager.
            if (f instanceof MyWalletFragment && MyWalletFragment.getType((MyWalletFragment) f) == type) {
                return (MyWalletFragment) f;
            }
        }
        throw new AssertionError("no page of type " + type);
    }

    /** The ledger rows of a page as shown: "title amount" (ad rows left out). */
    static List<String> rows(MyWalletActivity w, int type) {
        RecyclerView list = (RecyclerView) fragment(w, type).getView();
        // Measuring and laying out at 480 by 4000 makes the list bind its rows as child views.
        // Only children that exist are read, so rows beyond that height would be missed.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only rows with a reward name are ledger rows; ad cards lack it and are skipped.
            if (row.findViewById(R.id.tv_reward_name) != null) {
                out.add(((TextView) row.findViewById(R.id.tv_reward_name)).getText() + " "
                        + ((TextView) row.findViewById(R.id.tv_reward)).getText());
            }
        }
        return out;
    }
}
