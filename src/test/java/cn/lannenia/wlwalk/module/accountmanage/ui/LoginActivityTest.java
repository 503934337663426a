/*
 * Tests what the login screen lets through and what a WeChat authorisation reply does once it
 * reaches WXEntryActivity. A successful reply signs a user in through the server, stores the token
 * and open id in prefs, and closes every open login screen. Cancelled, denied or empty-code
 * replies only show a toast. The screen itself must refuse to ask WeChat until the agreement box
 * is ticked and WeChat is installed, and its two links open the web page with url and title
 * extras.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import static cn.lannenia.wlwalk.TestWLwalkApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.device.PrefsManager;
import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;
import cn.lannenia.wlwalk.wxapi.WXEntryActivity;

/**
 * WeChat login, from LoginActivity through WXEntryActivity to the app server; the
 * agreement and privacy pages.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void weChatLoginSignsInANewUserAndClosesLoginScreens() {
        PrefsManager prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        // A login screen opened earlier (requireLogin) closes too when the login posts LoginStateEvent.
        LoginActivity earlier = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Returns the token the server issued, which must match the one saved in prefs.
        String acctk = TestWLwalkApp.login();

        assertEquals(acctk, prefs.getAcctk());
        assertTrue(prefs.getOpenId().startsWith("o"));
        assertTrue(earlier.isFinishing());
        JsonObject user = TestWLwalkApp.user();
        assertTrue(user.get("wx_bind_time").getAsLong() > 0);
        String openId = prefs.getOpenId();

        // A second login gets another open id and so another server user, with a different id.
        TestWLwalkApp.login();
        assertNotEquals(openId, prefs.getOpenId());
        assertNotEquals(user.get("id").getAsLong(), TestWLwalkApp.user().get("id").getAsLong());
    }

    @Test
    public void loginAsksWeChatOnlyWithTheAgreementCheckedAndWeChatInstalled() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.rl_login_in));
        assertEquals("请先勾选同意授权协议", ShadowToast.getTextOfLatestToast());
        // Three taps on the status row tick, untick and tick the box again; the assertion sits
        // after the second tap.
        click(login.findViewById(R.id.ll_status));
        click(login.findViewById(R.id.ll_status));
        assertFalse(login.checkbox.isChecked());
        click(login.findViewById(R.id.ll_status));
        click(login.findViewById(R.id.rl_login_in));
        assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Without WeChat installed, no activity is started at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        TestWLwalkApp.installWeChat();
        click(login.findViewById(R.id.rl_login_in));
        // Rebuilds the auth request from the extras of the intent sent to the WeChat package, to
        // check the requested scope.
        SendAuth.Req req = new SendAuth.Req(TestWLwalkApp.startedActivity("com.tencent.mm").getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        click(login.findViewById(R.id.cl_back));
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusedOrFailedAuthorisationsSignNobodyIn() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("已取消登录", answer(BaseResp.ErrCode.ERR_USER_CANCEL, "c1"));
        assertEquals("登录失败，请重试", answer(BaseResp.ErrCode.ERR_AUTH_DENIED, "c2"));
        // An empty code is refused by WeChat's access_token service (errcode).
        assertEquals("登录失败，请重试", answer(BaseResp.ErrCode.ERR_OK, ""));
        // None of the three replies stored a token.
        assertEquals("", PrefsManager.getInstance(app).getAcctk());
    }

    private static String answer(int errCode, String code) {
        // Reset so the toast read at the end can only come from this reply.
        ShadowToast.reset();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        WXEntryActivity entry = TestWLwalkApp.replyFromWeChat(resp).get();
        // WXEntryActivity finishes after handling the reply, so once it is finishing its toast has
        // been shown.
        TestWLwalkApp.await(entry::isFinishing);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirWebPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_xieyi));
        Intent it = shadowOf(login).getNextStartedActivity();
        assertEquals(CommWebViewActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("https://h5.service.example/app_h5//agrement.html", it.getStringExtra("webUrl"));
        assertEquals("用户协议", it.getStringExtra("webTitle"));
        click(login.findViewById(R.id.tv_yingsi));
        it = shadowOf(login).getNextStartedActivity();
        assertEquals("https://h5.service.example/app_h5//privacy.html", it.getStringExtra("webUrl"));
        assertEquals("隐私政策", it.getStringExtra("webTitle"));
    }
}
