/*
 * Takes one bind screen through a local refusal, a server refusal and a success, checking after
 * each what the user sees and whether the screen closed. A login comes first so the bind request
 * reaches the server as a signed-in user, whose stored record is read at the end.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import static cn.lannenia.wlwalk.TestWLwalkApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.lannenia.wlwalk.TestWLwalkApp;

/**
 * Binding the Alipay account withdrawals go to.
 */
@RunWith(RobolectricTestRunner.class)
public class BindAlipayAcountActivityTest {

    @Test
    public void theAccountIsBoundAndReturnedToTheCaller() {
        TestWLwalkApp.login();
        BindAlipayAcountActivity bind = Robolectric.buildActivity(BindAlipayAcountActivity.class).setup().get();
        assertEquals("绑定支付宝", bind.tvTitle.getText().toString());

        // No name: refused on the screen.
        bind.edAccount.setText("13912345678");
        click(bind.tvDoBind);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        // An account that is neither a phone nor an e-mail: refused by the server, button back.
        bind.edAccount.setText("alipay");
        bind.edRealName.setText("张三");
        click(bind.tvDoBind);
        // The button is disabled while the request runs, so its return marks the server's reply.
        TestWLwalkApp.await(() -> bind.tvDoBind.isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请输入正确的支付宝账号"));
        assertFalse(bind.isFinishing());

        // The name typed before stays in place, so only the account and the id number change for
        // the accepted attempt.
        bind.edAccount.setText("zhangsan@example.com");
        bind.edIdNumber.setText("11010519491231002X");
        click(bind.tvDoBind);
        TestWLwalkApp.await(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The caller gets the bound account back in the account extra of the result.
        assertEquals("zhangsan@example.com", shadowOf(bind).getResultIntent().getStringExtra("account"));
        assertTrue(TestWLwalkApp.user().get("alipay_time").getAsLong() > 0);
    }
}
