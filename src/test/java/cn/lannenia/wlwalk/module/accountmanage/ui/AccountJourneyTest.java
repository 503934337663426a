/*
 * Runs one user's whole account path through real screens and the test server. It goes from the
 * gain tab of MainActivity into login, through the phone prompt shown on withdraw, the bind-phone
 * screen, and the withdraw screen with its Alipay binding, then out through log out in settings.
 * Each next screen is built from the intent the previous one started and is checked by open.
 * Results of screens started for a result are handed back with receiveResult, so the caller reacts
 * as it would on a device. The server's stored user and the saved token are read to confirm the
 * binding and the log out.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import static cn.lannenia.wlwalk.TestWLwalkApp.await;
import static cn.lannenia.wlwalk.TestWLwalkApp.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.device.PrefsManager;
import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.WLwalkApp;
import cn.lannenia.wlwalk.module.MainActivity;

/**
 * Issue 10 end to end, from the app's main screen: a user logs in through WeChat, binds a phone
 * and an Alipay account on the way to withdrawing, and logs out again.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJourneyTest {

    /**
     * Fails at once if the intent targets another class, so a wrong navigation stops the test here
     * rather than at a later view lookup.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void logInBindPhoneAndAlipayThenLogOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadowMain = shadowOf(main);
        // The login row and the name live on the gain tab, so that tab is selected first.
        click(main.radioMainGain);
        TextView name = main.findViewById(R.id.tv_name);
        assertEquals("点击登录", name.getText().toString());

        click(main.findViewById(R.id.cl_login_parent));
        TestWLwalkApp.login(open(LoginActivity.class, shadowMain.getNextStartedActivity()));
        // Login completes asynchronously. Waiting on both the user info and the name's prefix
        // shows the tab has been refreshed with the new user.
        await(() -> WLwalkApp.userInfo != null && name.getText().toString().startsWith("微信用户"));

        // Withdrawing needs a phone: the prompt leads to the bind screen, whose result opens withdraw.
        click(main.findViewById(R.id.rl_with_draw));
        // The ok button of the phone prompt starts the bind screen for a result, which the next
        // line picks up.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        ShadowActivity.IntentForResult toBind = shadowMain.getNextStartedActivityForResult();
        BindPhoneActivity phone = open(BindPhoneActivity.class, toBind.intent);
        // Builds a fresh 11-digit number so repeated runs do not collide on the server. nanoTime %
        // 100000000 + 100000000 is always nine digits starting with 1, and substring(1) keeps the
        // last eight, zero-padded. For a remainder of 42 this gives 100000042, then 00000042, then
        // 13700000042.
        String tel = "137" + String.valueOf(System.nanoTime() % 100000000 + 100000000).substring(1);
        phone.edInputPhone.setText(tel);
        click(phone.tvGetCode);
        // The code is read from the server once it has issued one for this number, exactly as the
        // user would type it.
        await(() -> TestWLwalkApp.server().lastVerifyCode(tel) != null);
        phone.edInputCode.setText(TestWLwalkApp.server().lastVerifyCode(tel));
        click(phone.tv_bind_phone);
        await(phone::isFinishing);
        // Hands the bind screen's result back to main; only then does main start the withdraw
        // screen that the next line expects.
        shadowMain.receiveResult(toBind.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        WithDrawActivity withDraw = open(WithDrawActivity.class, shadowMain.getNextStartedActivity());

        click(withDraw.rl_bind_alipay_account);
        ShadowActivity.IntentForResult toAlipay = shadowOf(withDraw).getNextStartedActivityForResult();
        BindAlipayAcountActivity alipay = open(BindAlipayAcountActivity.class, toAlipay.intent);
        alipay.edAccount.setText(tel);
        alipay.edRealName.setText("李四");
        click(alipay.tvDoBind);
        await(alipay::isFinishing);
        shadowOf(withDraw).receiveResult(toAlipay.intent, shadowOf(alipay).getResultCode(), shadowOf(alipay).getResultIntent());
        // The account label is checked only by its first three digits after the prefix.
        await(() -> withDraw.tv_alipay_account.getText().toString().startsWith("支付宝账号：" + tel.substring(0, 3)));
        assertEquals(Long.parseLong(tel), TestWLwalkApp.user().get("phone_no").getAsLong());

        click(main.findViewById(R.id.ll_setting));
        SettingActivity setting = open(SettingActivity.class, shadowMain.getNextStartedActivity());
        click(setting.findViewById(R.id.rl_log_out));
        // Log out clears the stored token at once, before the name on the gain tab reverts.
        assertEquals("", PrefsManager.getInstance(RuntimeEnvironment.getApplication()).getAcctk());
        await(() -> "点击登录".equals(name.getText().toString()));
    }
}
