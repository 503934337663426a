package cn.lannenia.wlwalk.linkedme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.lannenia.wlwalk.module.accountmanage.ui.LoadingActivity;

/**
 * A wlwalk:// link opened from a browser lands on the scheme page, which starts the app and
 * goes away.
 */
@RunWith(RobolectricTestRunner.class)
public class UriSchemeProcessActivityTest {
    @Test
    public void schemeLinkOpensTheAppAndTheLandingCloses() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wlwalk://main?from=share"))
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Resolved by the package manager from the manifest's intent filters, so the test fails if
        // the filter stops matching.
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(UriSchemeProcessActivity.class.getName(), handler.activityInfo.name);

        // Pinned to the resolved class before building, as Android would deliver it.
        link.setClassName(app, handler.activityInfo.name);
        ActivityController<UriSchemeProcessActivity> landing = Robolectric.buildActivity(UriSchemeProcessActivity.class, link).setup();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        // The link's flags, here FLAG_ACTIVITY_NEW_TASK, must be passed on unchanged.
        assertEquals(link.getFlags(), started.getFlags());
        assertTrue(landing.get().isFinishing());
    }
}
