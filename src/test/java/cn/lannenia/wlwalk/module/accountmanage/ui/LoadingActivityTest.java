/*
 * Checks the splash screen from the launcher intent through to MainActivity across three launches
 * that share the same prefs and ad SDK state. The first launch has no stored app id, so app-init
 * is called, and its result is both stored and passed to the SDK. The second launch reuses the
 * stored id, and the third points the HTTP client at a closed port to make app-init fail. Each
 * launch must still start MainActivity one second after the permission answer, or after startup
 * when permissions are already granted. The static AdSdkHelper fields are reset by hand between
 * steps because they outlive each activity.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ad.loader.AdSdkHelper;
import app.device.LocationHelper;
import app.device.PrefsManager;
import app.network.config.http.HttpClient;
import cn.lannenia.wlwalk.TestWLwalkApp;
import cn.lannenia.wlwalk.module.MainActivity;

/** Splash: launcher -> permission prompt -> app-init -> ad SDK init -> MainActivity 1 s later. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /**
     * Asserts that the package's launch intent resolves to LoadingActivity, so the manifest entry
     * is part of what is tested.
     */
    public static LoadingActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoadingActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherRunsIntoMainWhateverThePermissionAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsManager prefs = PrefsManager.getInstance(app);
        // Cleared so the await below can only pass once this launch has started the SDK.
        AdSdkHelper.sdkReady = false;

        // First launch: app-init stores the first ad master's key and the SDK starts with it.
        LoadingActivity a = launch();
        TestWLwalkApp.await(() -> AdSdkHelper.sdkReady);
        assertEquals("5000001", prefs.getAppId());
        assertEquals("5000001", AdSdkHelper.appId);

        // The user denies everything; MainActivity still follows, one second after the answer.
        TestWLwalkApp.answerPermissions(a, false);
        // Advances the main looper 999 ms and then 1 ms, so the check pins the delay to exactly
        // one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(a).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertNull(LocationHelper.instance);   // location starts only when granted

        // Next launch with the id stored: no app-init, the SDK gets the stored id; all granted.
        AdSdkHelper.appId = "";
        a = launch();
        assertEquals("5000001", AdSdkHelper.appId);
        TestWLwalkApp.answerPermissions(a, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Already granted: no prompt. app-init failing (server unreachable) shows the service error
        // toast, stores nothing and leaves the SDK alone.
        prefs.setAppId("");
        AdSdkHelper.sdkReady = false;
        String server = System.getProperty(HttpClient.SERVER_PROPERTY);
        int closed;
        // Port 0 asks for any free port. Closing the socket when the try ends leaves a port
        // nothing listens on, so the request fails to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + closed);
        try {
            a = launch();
            TestWLwalkApp.await(() -> "服务异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty(HttpClient.SERVER_PROPERTY, server);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Only one MainActivity start is queued for this launch.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", prefs.getAppId());
        assertFalse(AdSdkHelper.sdkReady);
    }
}
