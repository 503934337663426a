/*
 * Runs the gain tab as a user reaches it: startApp, a tap on the gain radio button, then a wait
 * whose condition depends on whether an access token is stored. Helpers read texts and the
 * resource ids that drawables were created from, lay out the sign-in list so its rows exist, and
 * pull the refresh layout until the task list is rebuilt. Starts of other screens are read from
 * the activity's started-activity queue. openGainTab drains that queue, so every later next() or
 * started() call sees only what the test's own taps caused. watchFullScreenAd plays an ad screen
 * the tab opened and hands its result back. tearDown closes the tab's two dialogs and destroys the
 * activity so they cannot leak into later tests.
 */
package cn.lannenia.wlwalk.module.mainpage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.device.PrefsManager;
import app.dialog.BindPhoneDialog;
import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.WLwalkApp;
import cn.lannenia.wlwalk.module.MainActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.BindPhoneActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.LoginActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.MyWalletActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.SettingActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.WithDrawActivity;
import cn.lannenia.wlwalk.module.activity.ui.DivideRaceActivity;
import cn.lannenia.wlwalk.module.ad.ui.InVisePhotoActivity;
import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;
import cn.lannenia.wlwalk.module.mainpage.widget.TaskListView;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;

/**
 * The gain tab as the user reaches it (from the launcher, then its "gain" button), against the backend
 * replacement: header and balances, invite code, daily sign-in, task center
 * and the tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageGainFragmentTest {
    /**
     * Set by openGainTab and read by tearDown; these stay null when a test fails before opening
     * the tab.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MainPageGainFragment gain;

    @After
    public void tearDown() {
        if (gain != null) {
            // dialogs outlive their activity: left open, their animations would run on in later tests
            gain.adDialog.dismiss();
            gain.rewardAdDialog.dismiss();
        }
        if (controller != null) {
            // Taking the activity down to destroyed stops its fragments and their timers before
            // the next test.
            controller.pause().stop().destroy();
        }
    }

    /** Opens the main screen, taps the gain tab and waits until it has loaded. */
    private void openGainTab() {
        controller = TestWLwalkApp.startApp();
        activity = controller.get();
        TestWLwalkApp.click(activity.findViewById(R.id.radio_main_gain));
        gain = (MainPageGainFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainPageGainFragment.class.getSimpleName());
        // Signed in means an access token is stored in the prefs, and the wait below is chosen on
        // that.
        boolean in = !PrefsManager.getInstance(activity).getAcctk().isEmpty();
        // signed in: loaded once the day's sign-in has been claimed and its reward dialog shows the
        // next task's full-screen ad (closed before that, the ad would open on its own);
        // signed out: once the task list and the sign list (its sign-now report) are shown
        TestWLwalkApp.await(() -> gain.mLlParent.getChildCount() > 0 && (in ? WLwalkApp.userInfo != null
                && gain.adDialog.isShowing() && gain.adDialog.wrapperBean != null
                : TestWLwalkApp.logged("event=-106 md=8002") > 0));
        // Each call removes one queued start and returns null once the queue is empty, so this
        // drains the starts made while loading.
        while (next() != null) {
            // only what the test does next counts
        }
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(gain.rootView, id);
    }

    private int image(View parent, int id) {
        // The resource id comes from Robolectric's drawable shadow, so icons are compared by
        // resource rather than by bitmap.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void tap(int id) {
        TestWLwalkApp.click(gain.rootView.findViewById(id));
    }

    /** The next screen the tab started (every start is in this queue, with or without result). */
    private ShadowActivity.IntentForResult next() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private String started() {
        ShadowActivity.IntentForResult it = next();
        // Null when the tab started nothing, which tests check with assertNull to prove a tap
        // opened no screen.
        return it == null ? null : it.intent.getComponent().getClassName();
    }

    /** A downward drag on the tab's pull-to-refresh layout; waits until the task list is rebuilt. */
    private void pullToRefresh() {
        // the last refresh's header has gone back first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The refresh replaces the task list with a new view, so waiting for a different first
        // child marks the end of the reload.
        View tasks = gain.mLlParent.getChildAt(0);
        TestWLwalkApp.pullDown(gain.smart_refresh);
        TestWLwalkApp.await(() -> gain.mLlParent.getChildAt(0) != tasks);
    }

    /** The sign-in list's row for a day (1..7), laid out. */
    private View signDay(int day) {
        // Under Robolectric the recycler creates rows only when it is measured and laid out; each
        // call lays out again, so the row reflects the latest bind, and day 1 is adapter position
        // 0.
        gain.recycleView.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        gain.recycleView.layout(0, 0, 2000, gain.recycleView.getMeasuredHeight());
        return gain.recycleView.findViewHolderForAdapterPosition(day - 1).itemView;
    }

    /** The full-screen ad the tab opened: watched for its 3 s, closed, its result handed back. */
    private AdItemBean watchFullScreenAd() {
        // A one-element array lets the lambda store the start it found, which next() removes from
        // the queue.
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        TestWLwalkApp.await(() -> (asked[0] = next()) != null);
        assertEquals(InVisePhotoActivity.class.getName(), asked[0].intent.getComponent().getClassName());
        // The ad screen is built from the tab's own intent, and its item is awaited before the
        // clock moves.
        InVisePhotoActivity ad = Robolectric.buildActivity(InVisePhotoActivity.class, asked[0].intent).setup().get();
        TestWLwalkApp.await(() -> ad.adItem != null);
        // 3100 ms is just past the 3 s the ad has to be watched before closing it counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        TestWLwalkApp.click(ad.close_img);
        // Delivers the ad screen's result code and intent to the main activity, as
        // onActivityResult would after a real close.
        shadowOf(activity).receiveResult(asked[0].intent, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
        return ad.adItem;
    }

    @Test
    public void loggedOutHeaderShowsPlaceholdersAndAsksForLogin() {
        openGainTab();
        assertEquals("点击登录", text(R.id.tv_name));
        assertEquals(R.drawable.icon_moren, image(gain.rootView, R.id.img_touxiang));
        assertEquals("0", text(R.id.tv_sign_day));
        assertEquals("-", text(R.id.tv_gold_left));
        assertEquals("-", text(R.id.tv_all_money));
        assertEquals("-", text(R.id.tv_money_left));
        assertEquals(View.GONE, gain.ll_copy_code.getVisibility());
        // Signed out, no user info is loaded and nothing has raised a toast.
        assertNull(WLwalkApp.userInfo);
        assertNull(ShadowToast.getTextOfLatestToast());

        // The header, every tile that needs an account and the tasks open the login screen.
        for (int id : new int[]{R.id.cl_login_parent, R.id.rl_gold_left, R.id.rl_all_money, R.id.rl_money_left,
                R.id.rl_with_draw, R.id.ll_setting, R.id.img_lingjinbi, R.id.tv_sign_now}) {
            // started() removes one start per tap, so each tile must start the login screen and
            // nothing before it.
            tap(id);
            assertEquals(LoginActivity.class.getName(), started());
        }
        TaskListView tasks = (TaskListView) gain.mLlParent.getChildAt(0);
        assertEquals("步数兑换金币", text(tasks.getChildAt(0), R.id.tv_task_name));
        // The first task row is the step exchange; its button also asks for login while signed
        // out.
        tasks.getChildAt(0).findViewById(R.id.tv_status).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        // The common questions page needs none.
        tap(R.id.ll_normal_question);
        // next() fails on null here, so this tap must start a screen even without an account.
        Intent web = next().intent;
        assertEquals(CommWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("常见问题", web.getStringExtra("webTitle"));
        assertTrue(web.getStringExtra("webUrl").endsWith("/h5//question.html"));
    }

    @Test
    public void loggedInHeaderAndDailySignInRecordedOncePerDay() throws Exception {
        TestWLwalkApp.login();
        openGainTab();
        // Not signed yet today: the tab claims day_sign by itself, the server records it and the
        // reward dialog opens.
        TestWLwalkApp.await(() -> "1".equals(text(R.id.tv_sign_day)) && gain.mTvSignNow.getVisibility() == View.GONE);
        // Checked on the server too, not only on screen: the automatic claim recorded day 1.
        JsonObject sign = TestWLwalkApp.api("auth/signin/list");
        assertTrue(sign.get("has_signin").getAsBoolean());
        assertEquals(1, sign.get("duration_days").getAsInt());
        assertTrue(gain.adDialog.isShowing());

        // Header: the user and the balances as the server has them.
        JsonObject user = TestWLwalkApp.user();
        JsonObject brief = TestWLwalkApp.api("auth/account/brief");
        // The sign-in alone gave 10 gold today, which the header then shows.
        assertEquals(10, brief.get("today_gold_income").getAsInt());
        TestWLwalkApp.await(() -> "10".equals(text(R.id.tv_gold_left)));
        assertEquals(user.get("nick_name").getAsString(), text(R.id.tv_name));
        assertEquals("我的邀请码：" + user.get("invite_code").getAsString(), text(R.id.tv_invite_code));
        assertEquals(View.VISIBLE, gain.ll_copy_code.getVisibility());
        // Balances are held in hundredths and shown as a float string, e.g. 150 becomes "1.5" and
        // 0 becomes "0.0".
        assertEquals(brief.get("money_amount").getAsInt() / 100f + "", text(R.id.tv_all_money));
        assertEquals(brief.get("money_balance").getAsInt() / 100f + "", text(R.id.tv_money_left));
        assertEquals(user.get("id").getAsLong(), WLwalkApp.userInfo.data.getId());

        // Day 1 is signed with its ad bonus open (status 1); day 2 is to come (status 0).
        View day1 = signDay(1);
        assertEquals("1天", text(day1, R.id.tv_day));
        assertEquals(View.VISIBLE, day1.findViewById(R.id.tv_reward_gold).getVisibility());
        assertEquals("20", text(day1, R.id.tv_reward_gold));
        assertEquals(View.GONE, day1.findViewById(R.id.tv_reward).getVisibility());
        assertEquals(R.drawable.icon_bofang, image(day1, R.id.img_status));
        View day2 = signDay(2);
        assertEquals("2天", text(day2, R.id.tv_day));
        assertEquals("20", text(day2, R.id.tv_reward));
        assertEquals(View.INVISIBLE, day2.findViewById(R.id.tv_reward_gold).getVisibility());
        assertEquals(R.drawable.home_icon_gold, image(day2, R.id.img_status));

        // Tapping day 1 plays the ad for the extra reward; the server records it and day 1 is
        // taken (status 2).
        gain.adDialog.dismiss();
        TestWLwalkApp.click(day1);
        assertEquals("DAY_SIGN", watchFullScreenAd().getSpace());
        TestWLwalkApp.await(() -> "已领".equals(text(signDay(1), R.id.tv_day)));
        assertTrue(TestWLwalkApp.api("auth/signin/list").get("has_signin_ad").getAsBoolean());
        assertEquals(R.drawable.icon_gold_yiling, image(signDay(1), R.id.img_status));
        // 10 from the sign-in plus the 20 day-1 bonus gives 30.
        TestWLwalkApp.await(() -> "30".equals(text(R.id.tv_gold_left)));
        gain.rewardAdDialog.dismiss();

        // A pull the same day reloads without signing again.
        pullToRefresh();
        // Still 30 on the server: the second load made no further claim.
        assertEquals(30, TestWLwalkApp.api("auth/account/brief").get("today_gold_income").getAsInt());
        assertFalse(gain.adDialog.isShowing());

        // The next day a pull signs day 2; day 1 shows as taken (status 2).
        TestWLwalkApp.server().advance(24 * 3600 * 1000L);
        pullToRefresh();
        // The new day's income is just day 2's reward of 20, and the run is 2 days.
        TestWLwalkApp.await(() -> "2".equals(text(R.id.tv_sign_day)) && "20".equals(text(R.id.tv_gold_left)));
        assertEquals(2, TestWLwalkApp.api("auth/signin/list").get("duration_days").getAsInt());
        assertEquals("已领", text(signDay(1), R.id.tv_day));
        // Day 2 now shows its ad bonus of 40.
        assertEquals("40", text(signDay(2), R.id.tv_reward_gold));
    }

    @Test
    public void theTabsViewMadeAgainTakesTheLoginAndItsAds() {
        // Opened signed out, so the view that is later reloaded for the user is the one rebuilt by
        // the attach.
        openGainTab();
        // the tab is taken off and put back: its kept view is shown again
        activity.getSupportFragmentManager().beginTransaction().detach(gain).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(gain).commitNow();
        // Signing in after the reattach must reach the rebuilt view; the user's name shown proves
        // it.
        TestWLwalkApp.login();
        // the tab reloads for the user, whose day-sign claim opens its reward dialog
        TestWLwalkApp.await(() -> gain.adDialog.isShowing());
        assertEquals(TestWLwalkApp.user().get("nick_name").getAsString(), text(R.id.tv_name));
    }

    @Test
    public void copyInviteCode() {
        TestWLwalkApp.login();
        openGainTab();
        tap(R.id.ll_copy_code);
        ClipboardManager cbm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the bare code, without the label that the header puts in front of
        // it.
        assertEquals(TestWLwalkApp.user().get("invite_code").getAsString(),
                cbm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_succuss), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taskRowsFromServerAndTheirActionsByKey() throws Exception {
        TestWLwalkApp.login();
        openGainTab();
        // Closing the sign-in reward dialog keeps it from covering the task buttons.
        gain.adDialog.dismiss();
        TaskListView tasks = (TaskListView) gain.mLlParent.getChildAt(0);
        JsonArray list = TestWLwalkApp.api("auth/task/center").getAsJsonArray("task_list");
        assertEquals(list.size(), tasks.getChildCount());
        View[] button = new View[list.size()];
        String[] key = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            JsonObject t = list.get(i).getAsJsonObject();
            View row = tasks.getChildAt(i);
            key[i] = t.get("key").getAsString();
            button[i] = row.findViewById(R.id.tv_status);
            int limit = t.get("times_limit").getAsInt();
            // A task with a limit shows its progress after the name: limit 3 with 1 done gives
            // "name(1/3)", and limit 0 gives the bare name.
            assertEquals(t.get("name").getAsString() + (limit > 0 ? "(" + t.get("finish_times").getAsInt() + "/" + limit + ")" : ""),
                    text(row, R.id.tv_task_name));
            assertEquals(t.get("desc").getAsString(), text(row, R.id.tv_task_info));
            assertEquals(t.get("button").getAsString(), text(row, R.id.tv_status));
            int reward = t.get("reward").getAsInt();
            // A reward of 0 hides the whole gold block.
            assertEquals(reward == 0 ? View.GONE : View.VISIBLE, row.findViewById(R.id.ll_gold_parent).getVisibility());
            if (reward != 0) {
                assertEquals(reward + "", text(row, R.id.tv_reward_gold));
            }
            // Finished tasks get the reward-style button background; all others get the plain one.
            assertEquals(t.get("task_status").getAsString().equals("FINISHED") ? R.drawable.bg_task_reward_txt : R.drawable.bg_task_txt,
                    shadowOf(button[i].getBackground()).getCreatedFromResId());
        }
        assertEquals("step_exchange", key[0]);
        assertEquals(View.GONE, tasks.getChildAt(0).findViewById(R.id.ll_gold_parent).getVisibility());

        // The buttons are clicked in server order; keys not listed in the switch are clicked
        // without a check.
        for (int i = 0; i < key.length; i++) {
            String url = list.get(i).getAsJsonObject().get("target_url").getAsString();
            button[i].performClick();
            switch (key[i]) {
                case "step_exchange":
                case "step_exchange_gear":
                    // back to the home tab
                    TestWLwalkApp.await(() -> activity.radioMainPage.isChecked());
                    TestWLwalkApp.click(activity.radioMainGain);
                    break;
                case "divide_race_sign_up":
                    assertEquals(DivideRaceActivity.class.getName(), started());
                    break;
                case "watch_inspire_video":
                    // a DK reward video is shown (reported) and closed; the claim opens the reward dialog
                    TestWLwalkApp.await(gain.rewardAdDialog::isShowing);
                    assertTrue(TestWLwalkApp.server().adReports().stream()
                            .anyMatch(r -> "dke_watch_creative_video_task_1".equals(r.get("ad_id"))));
                    assertEquals("恭喜获得50金币", gain.rewardAdDialog.mTitleTxt.getText().toString());
                    gain.rewardAdDialog.dismiss();
                    break;
                case "bind_phone": {
                    // next() rather than started() keeps the intent, so the result can be handed
                    // back for it.
                    ShadowActivity.IntentForResult bind = next();
                    assertEquals(BindPhoneActivity.class.getName(), bind.intent.getComponent().getClassName());
                    // bound: the tab reloads and goes on to withdrawal
                    shadowOf(activity).receiveResult(bind.intent, Activity.RESULT_OK, null);
                    assertEquals(WithDrawActivity.class.getName(), started());
                    break;
                }
                case "invite_friend":
                case "big_wheel":
                case "input_invite_code": {
                    // Web tasks open the server's target_url unchanged.
                    Intent web = next().intent;
                    assertEquals(CommWebViewActivity.class.getName(), web.getComponent().getClassName());
                    assertEquals(url, web.getStringExtra("webUrl"));
                    break;
                }
                default:
                    break;
            }
        }
        // Signed out, a task's button opens the login screen instead.
        PrefsManager.getInstance(activity).setAcctk("");
        button[2].performClick();
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        TestWLwalkApp.login();
        openGainTab();
        gain.adDialog.dismiss();
        // All three balance tiles lead to the wallet.
        for (int id : new int[]{R.id.rl_gold_left, R.id.rl_all_money, R.id.rl_money_left}) {
            tap(id);
            assertEquals(MyWalletActivity.class.getName(), started());
        }
        tap(R.id.ll_setting);
        assertEquals(SettingActivity.class.getName(), started());
        tap(R.id.img_lingjinbi);
        Intent web = next().intent;
        assertEquals("邀请好友", web.getStringExtra("webTitle"));
        assertTrue(web.getStringExtra("webUrl").endsWith("/h5//inviteFriend.html"));
        tap(R.id.ll_sign_parent);
        // The sign-in tile opens no screen.
        assertNull(started());

        // No phone yet: withdrawal asks to bind one first; cancel does nothing, OK opens binding.
        assertEquals(0, WLwalkApp.userInfo.data.getPhone_no());
        tap(R.id.rl_with_draw);
        // The bind prompt is the latest dialog raised, read through Robolectric's dialog shadow.
        BindPhoneDialog dialog = (BindPhoneDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestWLwalkApp.click(dialog.cancelButton);
        assertFalse(dialog.isShowing());
        // Cancel closes the prompt without starting any screen.
        assertNull(started());
        tap(R.id.rl_with_draw);
        dialog = (BindPhoneDialog) ShadowDialog.getLatestDialog();
        TestWLwalkApp.click(dialog.okButton);
        ShadowActivity.IntentForResult bind = next();
        assertEquals(BindPhoneActivity.class.getName(), bind.intent.getComponent().getClassName());

        // With a phone bound the tile goes straight to withdrawal.
        String tel = "139" + (10000000 + (int) (Math.random() * 89999999));
        TestWLwalkApp.api("verify_code/phone", "tel", tel);
        // The bind uses the code the server last issued for that number, as a user would type it.
        TestWLwalkApp.api("auth/bind/tel", "tel", tel, "ticket", TestWLwalkApp.server().lastVerifyCode(tel));
        shadowOf(activity).receiveResult(bind.intent, Activity.RESULT_OK, null);
        assertEquals(WithDrawActivity.class.getName(), started());
        // After the bound result the tab reloads the user, so the stored phone becomes the new
        // number.
        TestWLwalkApp.await(() -> WLwalkApp.userInfo.data.getPhone_no() == Long.parseLong(tel));
        tap(R.id.rl_with_draw);
        assertEquals(WithDrawActivity.class.getName(), started());
    }
}
