/*
 * Checks the settings screen in three parts. The first is the notification label, read from the
 * system's NotificationManager when the screen is created, together with the rows for app details,
 * about us and back. The second is the ad card filled by onKuaiMaAdAlternate. The third is the
 * clear-cache dialog, whose confirm button empties both image cache folders the test fills
 * beforehand and then shows a toast. Each test builds its own activity with setup(), so its state
 * comes only from the application context and from files written before the build.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.component.dialog.CommAdDialogTest;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;

/** Settings: notification state and the system's app settings; clearing the image cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void notificationLabelFollowsTheSystemAndTheRowOpensAppSettings() {
        Context app = RuntimeEnvironment.getApplication();
        SettingActivity on = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", on.tvTitle.getText().toString());
        // Robolectric reports notifications as enabled unless told otherwise, so the first
        // activity shows the enabled label.
        assertEquals("已开启", on.tv_status.getText().toString());

        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // A second activity is built because the label is read when the screen is created. The
        // first activity is never checked again after the switch.
        SettingActivity off = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("已关闭", off.tv_status.getText().toString());

        TestWLwalkApp.click(off.findViewById(R.id.ll_setting));
        Intent it = shadowOf(off).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, it.getAction());
        assertEquals("package:" + app.getPackageName(), it.getData().toString());

        TestWLwalkApp.click(off.findViewById(R.id.rl_about_us));
        assertEquals(AboutUsActivity.class.getName(), shadowOf(off).getNextStartedActivity().getComponent().getClassName());
        TestWLwalkApp.click(off.findViewById(R.id.cl_back));
        assertTrue(off.isFinishing());
    }

    @Test
    public void kuaiMaAdShowsByItsImageList() {
        ETKuaiMaAdData[] ads = CommAdDialogTest.kuaiMaAds();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Both sample ads come from CommAdDialogTest and both give the list-image title. The
        // second call therefore checks that swapping ads keeps the card filled. A null second
        // argument is accepted here.
        s.onKuaiMaAdAlternate(ads[0], null);
        assertEquals(View.VISIBLE, s.cl_ad_parent.getVisibility());
        assertEquals("列表图", s.tvAdTitle.getText().toString());
        s.onKuaiMaAdAlternate(ads[1], null);
        assertEquals("列表图", s.tvAdTitle.getText().toString());
    }

    @Test
    public void clearCacheEmptiesGlidesCachesAndSaysSo() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // The folders are filled before the activity exists. image_manager_disk_cache is the
        // folder name Glide uses for its disk cache, under both the internal and the external
        // cache directories.
        File disk = put(new File(app.getCacheDir(), "image_manager_disk_cache"));
        File external = put(new File(app.getExternalCacheDir(), "image_manager_disk_cache"));
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // Cancel only closes the dialog.
        TestWLwalkApp.click(s.findViewById(R.id.rl_clear_memory));
        Dialog d = ShadowDialog.getLatestDialog();
        TestWLwalkApp.click(d.findViewById(R.id.btn_cancle));
        assertFalse(d.isShowing());
        // The file is still there after cancel, so deletion happens only through the confirm
        // button.
        assertTrue(new File(disk, "a.0").exists());

        TestWLwalkApp.click(s.findViewById(R.id.rl_clear_memory));
        d = ShadowDialog.getLatestDialog();
        TestWLwalkApp.click(d.findViewById(R.id.btn_clear));
        assertFalse(d.isShowing());
        // The toast can arrive after the click returns, so the test polls for it with
        // TestWLwalkApp.await before it checks the files.
        TestWLwalkApp.await(() -> "成功清除缓存".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(disk, "a.0").exists());
        // The whole external folder is gone, not just the file inside it.
        assertFalse(external.exists());
    }

    /**
     * Creates the folder, with its parents, and a 2048-byte file named a.0 inside it. It returns
     * the folder so the caller can check both the file and the folder afterwards.
     */
    private static File put(File dir) throws IOException {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.0"))) {
            out.write(new byte[2048]);
        }
        return dir;
    }
}
