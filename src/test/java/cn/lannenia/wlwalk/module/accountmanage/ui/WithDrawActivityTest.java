/*
 * Runs one withdrawal against the test server. The test earns gold, moves the server a day ahead
 * so the gold settles into a cash balance, and binds a phone. It then drives the withdraw screen
 * through choosing a product, an order the server refuses, the hand-off to the Alipay bind screen,
 * and an order the server pays. assertButton reads the button's text and enabled state together.
 * product lays out the list by force so its view holders can be inspected.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.network.config.ApiUrls;
import app.network.config.http.HttpClient;
import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.module.mainpage.bean.AccountGoldBean;

/** Withdraw: products against the balance, the Alipay hand-off, an order the server pays out. */
@RunWith(RobolectricTestRunner.class)
public class WithDrawActivityTest {

    @Test
    public void withdrawalLowersTheBalanceOnTheServerAndOnScreen() {
        TestWLwalkApp.login();
        MyWalletActivityTest.earnGold();
        TestWLwalkApp.server().advance(MyWalletActivityTest.DAY);   // 4000 gold settle into 0.40 yuan
        // The phone number is 139 followed by the last eight digits of 100000000 + id. For id 42
        // that is 100000042, cut to 00000042, giving 13900000042, so each user gets a number of
        // its own.
        String tel = "139" + String.valueOf(100000000 + TestWLwalkApp.user().get("id").getAsLong()).substring(1);
        MyWalletActivityTest.post(ApiUrls.BASE_URL + "api/verify_code/phone", "tel", tel);
        // The verify code is read back from the test server, so binding the phone needs no text
        // message.
        MyWalletActivityTest.post(ApiUrls.BASE_URL + "api/auth/bind/tel", "tel", tel,
                "code", TestWLwalkApp.server().lastVerifyCode(tel));

        WithDrawActivity w = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        // The product count and the balance are filled after the screen opens. Waiting for both
        // avoids reading a half-filled screen.
        TestWLwalkApp.await(() -> w.adapter.getItemCount() == 5 && "￥0.4".equals(w.tvMoneyLeft.getText().toString()));
        assertEquals("零钱提现", w.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, w.tv_go_setting.getVisibility());
        // The first product (0.3 yuan, new users only) is chosen; 1 yuan is more than the balance.
        assertEquals("0.3元", price(w, 0));
        assertEquals(View.VISIBLE, product(w, 0).findViewById(R.id.fl_new_man).getVisibility());
        assertButton(w, "立即提现", true);
        TestWLwalkApp.click(product(w, 1).findViewById(R.id.cl_parent));
        assertButton(w, "余额不足", false);
        TestWLwalkApp.click(product(w, 0).findViewById(R.id.cl_parent));
        assertButton(w, "立即提现", true);

        // Without an Alipay account the server refuses; its words are shown and the button is back.
        w.tvWithDrawNow.performClick();
        // While the order is outstanding the button shows the submitting label and is disabled.
        // Once the refusal arrives it is enabled again.
        assertButton(w, "提交中...", false);
        TestWLwalkApp.await(() -> "请先绑定支付宝账号".equals(ShadowToast.getTextOfLatestToast()));
        assertButton(w, "立即提现", true);

        // The Alipay row hands off to the bind screen, whose "account" comes back to this one.
        TestWLwalkApp.click(w.rl_bind_alipay_account);
        ShadowActivity.IntentForResult bind = shadowOf(w).getNextStartedActivityForResult();
        assertEquals(BindAlipayAcountActivity.class.getName(), bind.intent.getComponent().getClassName());
        // The bind screen is started for a result under request code 4. receiveResult below
        // answers through the same intent.
        assertEquals(4, bind.requestCode);
        // The bind screen itself is never run, so the binding is posted to the server directly.
        // receiveResult then hands the account back as that screen's result.
        MyWalletActivityTest.post(ApiUrls.BASE_URL + "api/auth/bind/alipay", "account", "pay@example.com", "real_name", "张三");
        shadowOf(w).receiveResult(bind.intent, Activity.RESULT_OK, new Intent().putExtra("account", "pay@example.com"));
        // The label first shows the account exactly as it came back. Only the server's later check
        // masks it.
        assertEquals("支付宝账号：pay@example.com", w.tv_alipay_account.getText().toString());
        assertEquals(View.GONE, w.tv_go_setting.getVisibility());
        // The page reloads, and the server's check now names the account.
        TestWLwalkApp.await(() -> !w.rl_bind_alipay_account.isEnabled());
        // The row turning disabled is the sign that the reload has finished. By then the label
        // holds the server's masked form.
        assertEquals("支付宝账号：pa***@example.com", w.tv_alipay_account.getText().toString());

        TestWLwalkApp.click(w.tvWithDrawNow);
        TestWLwalkApp.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // 0.40 minus the 0.3 product leaves 0.1 yuan. The new-user product leaves the list, which
        // goes from five items to four.
        TestWLwalkApp.await(() -> "￥0.1".equals(w.tvMoneyLeft.getText().toString()) && w.adapter.getItemCount() == 4);
        AccountGoldBean account = HttpClient.getInstance().get(ApiUrls.ACCOUNT_BRIEF, MyWalletActivityTest.params(),
                AccountGoldBean.class).toBlocking().first();
        // The server keeps the balance in hundredths of a yuan, so 10 is the ￥0.1 shown on screen.
        assertEquals(10, account.data.getMoney_balance());
        // The new-user product and its badge are gone, and one withdrawal a day is the server's rule.
        assertEquals("1.0元", price(w, 0));
        assertEquals(View.GONE, product(w, 0).findViewById(R.id.fl_new_man).getVisibility());
        assertButton(w, "今日已提现，明天再来", false);
    }

    private static void assertButton(WithDrawActivity w, String text, boolean enabled) {
        assertEquals(text, w.tvWithDrawNow.getText().toString());
        assertEquals(enabled, w.tvWithDrawNow.isEnabled());
    }

    /**
     * Measures and lays out the list at 480 by 2000 pixels on every call, because a RecyclerView
     * creates no view holders until it is laid out. findViewHolderForAdapterPosition returns null
     * for a position that did not fit, and that would fail here.
     */
    private static View product(WithDrawActivity w, int position) {
        RecyclerView list = w.recycleView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the price label of the product at that position, after product has laid out the list.
     */
    private static String price(WithDrawActivity w, int position) {
        return ((TextView) product(w, position).findViewById(R.id.tv_product_price)).getText().toString();
    }
}
