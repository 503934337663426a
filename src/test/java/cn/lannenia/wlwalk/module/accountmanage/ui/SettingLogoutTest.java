package cn.lannenia.wlwalk.module.accountmanage.ui;

import static cn.lannenia.wlwalk.TestWLwalkApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.PrefsManager;
import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;

/**
 * J25: logging out from the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingLogoutTest {

    @Test
    public void logOutForgetsTheUserAndOpensLogin() {
        PrefsManager prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        TestWLwalkApp.login();
        // A login screen already open hears the EmptyMarker the logout posts and closes.
        LoginActivity older = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(setting.findViewById(R.id.rl_log_out));

        assertEquals("", prefs.getAttck());
        assertEquals("", prefs.getOpenId());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
        assertTrue(older.isFinishing());
    }
}
