/*
 * Exercises the bind-phone screen's input checks and its two-step server flow: ask for an SMS
 * code, then submit the phone with it. The server's lastVerifyCode shows whether a code was issued
 * for a number, and toasts and button states show what the screen decided. The second test depends
 * on order. The code is requested once, a second request within the server's window is refused,
 * then a wrong code and the right one are tried on the first screen.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import static cn.lannenia.wlwalk.TestWLwalkApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import cn.lannenia.wlwalk.TestWLwalkApp;

/**
 * Binding a phone with the SMS code the server sends.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private static String newPhone() {
        // Pads the random value to eight digits, so 42 becomes 13900000042; every number has
        // eleven digits.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    @Test
    public void aWrongNumberIsRefusedBeforeAnyRequest() {
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        assertEquals(View.GONE, bind.flClear.getVisibility());
        // Ten digits, one short of a valid number. Typing anything shows the clear button.
        bind.edInputPhone.setText("1391234567");
        assertEquals(View.VISIBLE, bind.flClear.getVisibility());
        click(bind.tvGetCode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", bind.tvGetCode.getText().toString());
        // No code was issued for the number, so the refusal happened before any request.
        assertNull(TestWLwalkApp.server().lastVerifyCode("1391234567"));
        bind.edInputCode.setText("1234");
        // With a bad phone the bind button stays disabled even though a code is typed.
        assertFalse(bind.tv_bind_phone.isEnabled());

        click(bind.flClear);
        assertEquals("", bind.edInputPhone.getText().toString());
        assertEquals(View.GONE, bind.flClear.getVisibility());
    }

    @Test
    public void thePhoneIsBoundWithTheServersCode() {
        TestWLwalkApp.login();
        String phone = newPhone();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        assertEquals("绑定手机号", bind.tvTitle.getText().toString());
        bind.edInputPhone.setText(phone);
        click(bind.tvGetCode);
        // The countdown starts at 60S only after the server accepts the request, and the button
        // stays disabled while it runs.
        TestWLwalkApp.await(() -> "60S".equals(bind.tvGetCode.getText().toString()));
        assertFalse(bind.tvGetCode.isEnabled());
        String code = TestWLwalkApp.server().lastVerifyCode(phone);

        // The server refuses a second code within a minute: that screen's button comes back.
        BindPhoneActivity again = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        again.edInputPhone.setText(phone);
        click(again.tvGetCode);
        TestWLwalkApp.await(() -> again.tvGetCode.isEnabled());
        assertEquals("获取验证码", again.tvGetCode.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("验证码发送太频繁"));

        // A wrong code is refused and the screen stays.
        bind.edInputCode.setText(code.equals("0000") ? "1111" : "0000");
        click(bind.tv_bind_phone);
        TestWLwalkApp.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        bind.edInputCode.setText(code);
        // The right code with a valid phone is what enables the bind button.
        assertTrue(bind.tv_bind_phone.isEnabled());
        click(bind.tv_bind_phone);
        TestWLwalkApp.await(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("绑定手机号成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Long.parseLong(phone), TestWLwalkApp.user().get("phone_no").getAsLong());
    }
}
