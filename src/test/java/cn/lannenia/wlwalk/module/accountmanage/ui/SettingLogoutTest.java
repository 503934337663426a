/*
 * Logs in a random WeChat user, notes the server's user id and gold, then logs out from the
 * settings screen and logs the same user in again. It checks that logout clears the stored token
 * and open id and starts the login screen. It also checks that logout finishes both the settings
 * screen and a login screen that was already open. Finally it checks that the second login returns
 * the same account with the same gold.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import static cn.lannenia.wlwalk.TestWLwalkApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.PrefsManager;
import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;

/**
 * Logging out from the settings screen, and in again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingLogoutTest {

    @Test
    public void logOutForgetsTheUserAndOpensLoginWhichBringsTheSameWeChatUserBack() {
        PrefsManager prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        // A random id gives each run a new user on the server, so the id and gold compared below
        // belong to this test alone.
        String weChatUser = UUID.randomUUID().toString();
        TestWLwalkApp.login(Robolectric.buildActivity(LoginActivity.class).setup().get(), weChatUser);
        try {
            // The daily sign-in is what the gold > 0 check relies on. An AssertionError means the
            // sign-in had already happened, and the gold is there anyway.
            TestWLwalkApp.api("auth/signin/dosign");
        } catch (AssertionError signedAlready) {
            // by a gain tab that an earlier test left listening for logins
        }
        long id = TestWLwalkApp.user().get("id").getAsLong();
        int gold = TestWLwalkApp.gold();
        assertTrue(gold > 0);
        // A login screen already open hears the LoginStateEvent the logout posts and closes.
        LoginActivity older = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(setting.findViewById(R.id.rl_log_out));

        assertEquals("", prefs.getAcctk());
        assertEquals("", prefs.getOpenId());
        Intent toLogin = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(setting.isFinishing());
        assertTrue(older.isFinishing());

        // The new login screen is built from the very intent the logout started, so it runs with
        // whatever extras settings put into it.
        TestWLwalkApp.login(Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get(), weChatUser);
        assertEquals(id, TestWLwalkApp.user().get("id").getAsLong());
        assertEquals(gold, TestWLwalkApp.gold());
    }
}
