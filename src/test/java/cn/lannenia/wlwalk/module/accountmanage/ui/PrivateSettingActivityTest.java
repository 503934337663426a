/*
 * Drives the privacy settings screen through a Robolectric lifecycle and checks that each
 * permission row's label is worked out again from the current grants whenever the activity
 * resumes. It first checks the starting labels. It then checks that every row, install included,
 * starts the system's app-details screen for this package. Next it stops the activity, grants
 * permissions through the shadow application and package manager, and resumes it twice. The labels
 * change without a new activity being built, so they cannot have been fixed at creation.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;

/** Permission settings: each row's label follows the grants, read again on every resume. */
@RunWith(RobolectricTestRunner.class)
public class PrivateSettingActivityTest {

    @Test
    public void labelsFollowGrantsAfterReturningFromSystemSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start, postCreate, resume and visible, so the labels have already
        // been filled from the grants by this point, and nothing is granted yet.
        ActivityController<PrivateSettingActivity> c = Robolectric.buildActivity(PrivateSettingActivity.class).setup();
        PrivateSettingActivity p = c.get();
        assertEquals("隐私设置", p.tvTitle.getText().toString());
        assertEquals("去设置", p.tvLocation.getText().toString());
        assertEquals("去设置", p.tvCamera.getText().toString());

        // Every row sends the same intent: the app-details screen for this package, not a screen
        // for one permission. getNextStartedActivity removes the intent it returns, so each pass
        // of the loop sees only its own click.
        for (int id : new int[]{R.id.rl_location, R.id.rl_carme, R.id.rl_read_wenjian, R.id.rl_read_phone, R.id.rl_install}) {
            TestWLwalkApp.click(p.findViewById(id));
            Intent it = shadowOf(p).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, it.getAction());
            assertEquals("package:" + app.getPackageName(), it.getData().toString());
        }

        // In the system settings the user grants some: only fine location (coarse still missing),
        // the camera, both storage permissions and the phone.
        c.pause().stop();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // restart, start and resume replay the way back from settings. The checks below pass only
        // if one of these callbacks refreshes the labels.
        c.restart().start().resume();
        // Location keeps the go-to-settings label because only fine location is granted. The row
        // needs coarse location as well, as the next round shows.
        assertEquals("去设置", p.tvLocation.getText().toString());
        assertEquals("已开启", p.tvCamera.getText().toString());
        assertEquals("已开启", p.tvWenjian.getText().toString());
        assertEquals("已开启", p.tv_phone.getText().toString());
        // The install row does not follow any of the five runtime permissions granted above, so it
        // stays unchanged.
        assertEquals("去设置", p.tv_install.getText().toString());

        c.pause().stop();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permission to install packages is a package manager flag, not a runtime grant, so it is
        // turned on through the package manager's shadow.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        c.restart().start().resume();
        assertEquals("已开启", p.tvLocation.getText().toString());
        assertEquals("已开启", p.tv_install.getText().toString());
    }
}
