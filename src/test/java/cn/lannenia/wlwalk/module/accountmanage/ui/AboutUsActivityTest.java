/*
 * Drives the about screen the way a user reaches it. The settings row's intent builds
 * AboutUsActivity, then every clickable row is tapped and the intent it starts is checked against
 * the screen or web page it should open. The helper opened clicks one view and takes whatever
 * activity that click started, so a null result means the view opened nothing. Each call consumes
 * the next started intent, so rows are checked one at a time.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;

/** About us, opened from the settings screen: version, and each row's screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void rowsOpenTheirScreens() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestWLwalkApp.click(s.findViewById(R.id.rl_about_us));
        Intent open = shadowOf(s).getNextStartedActivity();
        // Built from the intent the settings row started, so the test also covers how settings
        // launches this screen.
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class, open).setup().get();
        assertEquals("关于我们", a.tvTitle.getText().toString());
        assertTrue(a.tvVersion.getText().toString().startsWith("v"));

        assertEquals(TermOfServiceActivity.class.getName(), opened(a, R.id.rl_term_of_service).getComponent().getClassName());
        assertEquals(PrivateSettingActivity.class.getName(), opened(a, R.id.rl_private_setting).getComponent().getClassName());
        // Both the row and its text view are tapped, and each one alone must open the same page
        // with the same url suffix and title extras.
        for (int id : new int[]{R.id.rl_user_agreement, R.id.tv_user_agreement}) {
            Intent web = opened(a, id);
            assertEquals(CommWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("webUrl").endsWith("/agrement.html"));
            assertEquals("用户协议", web.getStringExtra("webTitle"));
        }
        for (int id : new int[]{R.id.rl_privacy_policy, R.id.tv_privacy_policy}) {
            Intent web = opened(a, id);
            assertTrue(web.getStringExtra("webUrl").endsWith("/privacy.html"));
            assertEquals("隐私政策", web.getStringExtra("webTitle"));
        }
        // The logo, the version row and the page itself open nothing.
        for (int id : new int[]{R.id.img_logo, R.id.rl_version, R.id.ll_content}) {
            assertNull(opened(a, id));
        }
        // Back is the last tap, and it finishes the screen instead of starting anything.
        TestWLwalkApp.click(a.findViewById(R.id.cl_back));
        assertTrue(a.isFinishing());
    }

    /**
     * Returns null when the click started no activity, which the logo, version and content checks
     * rely on.
     */
    private static Intent opened(AboutUsActivity a, int id) {
        TestWLwalkApp.click(a.findViewById(id));
        return shadowOf(a).getNextStartedActivity();
    }
}
