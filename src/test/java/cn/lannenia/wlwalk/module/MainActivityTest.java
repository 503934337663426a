/*
 * Runs MainActivity against the test backend, whose latest version each test sets with
 * setLatestVersion and noUpdate resets afterwards. shown waits on the looper and the network until
 * a dialog of a given class is up, so a dialog is read only once the server's answer has put it
 * there. The privacy dialog shows only while the first-view flag is unset; updateOffered wipes the
 * preference file to make that so. updateOffered puts the update dialog up, and
 * downloadsAndInstalls downloads the APK from the backend and checks the installer intent. Both
 * are shared by the optional and the forced update tests.
 */
package cn.lannenia.wlwalk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ad.callback.AdLoadListener;
import app.core.dialog.PrivacyPolicyDialog;
import app.device.PrefsManager;
import app.dialog.ForceUpdateDialog;
import app.dialog.UpdateVersionDialog;
import app.model.IntHolder;
import app.startup.UpdateForceDialogCallback;
import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;
import cn.lannenia.wlwalk.module.mainpage.ui.MainPageFragment;
import cn.lannenia.wlwalk.module.mainpage.ui.MainPageGainFragment;
import cn.lannenia.wlwalk.other.Constance;

/** The two-tab shell, the first-run privacy dialog, the version check and update. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void noUpdate() {
        // Runs after every test, so a newer version set by one test does not put an update dialog
        // up in the next.
        TestWLwalkApp.server().setLatestVersion(1, "1.0", "", false);
    }

    /** The showing dialog of that class, once the server's answer has put it up. */
    static <T extends Dialog> T shown(Class<T> type) {
        // Keeps the last matching dialog that is still showing. Closed dialogs of the class are
        // passed over, so an earlier one that was dismissed is not returned.
        Dialog[] found = new Dialog[1];
        TestWLwalkApp.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static boolean visible(MainActivity m, Class<?> fragment) {
        // Fragments are found by their class's simple name used as the tag. A fragment counts as
        // visible only when it is added and not hidden.
        android.support.v4.app.Fragment f = m.getSupportFragmentManager().findFragmentByTag(fragment.getSimpleName());
        return f != null && f.isAdded() && !f.isHidden();
    }

    @Test
    public void tabsSwitchOnTapAndOnIntHolderEvents() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(m.radioMainPage.isChecked());
        assertTrue(visible(m, MainPageFragment.class));

        m.radioMainGain.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(m, MainPageGainFragment.class));
        assertFalse(visible(m, MainPageFragment.class));
        // Kept so the check below can see that going back to the gain tab reuses this same
        // instance.
        MainPageGainFragment gain = m.mainPageGainFragment.get();

        // The gain task "step_exchange" posts IntHolder(0): back to home; (1) to gain, the same
        // fragment; an index above 1 changes nothing.
        EventBus.getDefault().post(new IntHolder(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(m.radioMainPage.isChecked());
        assertTrue(visible(m, MainPageFragment.class));
        assertFalse(visible(m, MainPageGainFragment.class));
        EventBus.getDefault().post(new IntHolder(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(m.radioMainGain.isChecked());
        assertSame(gain, m.mainPageGainFragment.get());
        assertTrue(visible(m, MainPageGainFragment.class));
        EventBus.getDefault().post(new IntHolder(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(m.radioMainGain.isChecked());
        assertTrue(visible(m, MainPageGainFragment.class));
        assertFalse(visible(m, MainPageFragment.class));
    }

    @Test
    public void privacyDialogOnlyOnFirstLaunchAndItsDismissChecksTheVersion() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrivacyPolicyDialog d = shown(PrivacyPolicyDialog.class);
        // The flag is already cleared once the dialog shows, which is why a later launch gets no
        // privacy dialog.
        assertFalse(PrefsManager.getInstance(app).isFirstViewProtocol());
        assertSame(d, MainActivity.getPrivacyDialog(m));
        assertEquals("用户协议与隐私政策", text(d, R.id.tv_title));
        assertTrue(text(d, R.id.tv_content).startsWith("欢迎使用！"));
        assertEquals("不同意", text(d, R.id.left_btn));
        assertEquals("同意", text(d, R.id.right_btn));

        // The link opens the policy in the in-app web page; the dialog stays.
        d.findViewById(R.id.tv_link).performClick();
        Intent web = shadowOf(m).getNextStartedActivity();
        assertEquals(CommWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("webUrl").endsWith("/privacy.html"));
        assertEquals("隐私政策", web.getStringExtra("webTitle"));
        assertTrue(d.isShowing());

        // Agreeing closes it, and the version check follows: the server now has a newer version.
        TestWLwalkApp.server().setLatestVersion(999, "9.9.9", "新版本说明", false);
        d.findViewById(R.id.right_btn).performClick();
        assertFalse(d.isShowing());
        assertEquals("新版本说明", text(shown(UpdateVersionDialog.class), R.id.tv_update_info));

        // Any later launch: no privacy dialog.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles for a full second of wall time, so that a privacy dialog a server answer would put
        // up has had time to appear before checking that none did.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(MainActivity.getPrivacyDialog(again));
    }

    /** On a fresh install, disagreeing closes the privacy dialog too, then the update dialog shows. */
    static Dialog updateOffered(boolean force) {
        // Wiping this preference file makes the launch a first run again, so the privacy dialog
        // shows.
        RuntimeEnvironment.getApplication().getSharedPreferences("WlGameSharedPreferences", 0).edit().clear().commit();
        TestWLwalkApp.server().setLatestVersion(999, "9.9.9", "修复了一些问题", force);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The left button is the disagree button; disagreeing also closes the dialog and lets the
        // version check run.
        shown(PrivacyPolicyDialog.class).findViewById(R.id.left_btn).performClick();
        Dialog d = force ? shown(ForceUpdateDialog.class) : shown(UpdateVersionDialog.class);
        assertEquals("修复了一些问题", text(d, R.id.tv_update_info));
        return d;
    }

    /** The update area starts the download; the APK lands in the app's folder and goes to the installer. */
    static void downloadsAndInstalls(Dialog d) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Constance.appDir keeps the path of its first use in the run. A leftover APK is deleted
        // so that the length checked below comes from this download.
        File apk = new File(Constance.appDir + "wlwalk_update.apk");
        apk.delete();
        d.findViewById(R.id.rl_video_parent).performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        Intent[] install = new Intent[1];
        // await keeps the looper and the background download running until the installer intent is
        // started.
        TestWLwalkApp.await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // A content URI under the app's FileProvider authority, not a file path, so the installer
        // can read the file.
        assertEquals("content://cn.lannenia.wlwalk.fileprovider/wlwalk/wlwalk_update.apk", install[0].getData().toString());
        // The file on disk must have as many bytes as the backend serves for this version, which
        // shows the download completed.
        assertEquals(TestWLwalkApp.fetch(TestWLwalkApp.server().url() + "/files/app-9.9.9.apk").length, apk.length());
    }

    @Test
    public void optionalUpdateDownloadsAndCloses() throws Exception {
        Dialog d = updateOffered(false);
        downloadsAndInstalls(d);
        assertFalse(d.isShowing());

        // "暂不更新" just closes it.
        d = updateOffered(false);
        d.findViewById(R.id.tv_btn_word).performClick();
        assertFalse(d.isShowing());
        // No activity started, so no download began.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateStaysUpWhileDownloading() throws Exception {
        ForceUpdateDialog d = (ForceUpdateDialog) updateOffered(true);
        downloadsAndInstalls(d);
        assertTrue(d.isShowing());

        // Its other button ends the app through UpdateForceDialogCallback.onLoaded (System.exit(0),
        // which would end this test JVM): checked up to that call, with the callback held back.
        AdLoadListener exit = d.listener;
        assertTrue(exit instanceof UpdateForceDialogCallback);
        boolean[] exited = new boolean[1];
        d.setListener(new AdLoadListener() {
            @Override
            public void onLoaded() {
                exited[0] = true;
            }

            @Override
            public void onFailed(String error) {
            }
        });
        // On this dialog, this button calls the listener's onLoaded; the optional dialog's button
        // of the same id just closes it.
        d.findViewById(R.id.tv_btn_word).performClick();
        assertTrue(exited[0]);
    }
}
