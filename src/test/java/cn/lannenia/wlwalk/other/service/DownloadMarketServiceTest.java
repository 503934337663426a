/*
 * Exercises DownloadMarketService end to end under Robolectric. The static start calls queue
 * DownloadTask entries in DownloadTaskManager and issue startService intents; serviceStarts()
 * replays each intent into one ServiceController. Download threads then fetch from the test server
 * while the main looper is idled so notifications, toasts and dialogs happen.
 * DownloadTaskManager's task list, its retry counter and the service's status listener are static,
 * so freshQueue resets them before every test; file-provider roots are forgotten before and after.
 * Results are read from the notification manager shadow, started activities, files in the cache
 * dir and DownloadRecordStore.
 */
package cn.lannenia.wlwalk.other.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipFile;

import app.download.DownloadTask;
import app.download.DownloadTaskManager;
import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.TestWLwalkApp;
import lib.common.core.feature.data.record.DownloadRecordStore;

/**
 * The download service's queue, its notification and the notification's stop/retry
 * dialog, and install-or-download, with files served by the backend replacement (?pause= makes a
 * download slow enough to watch).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadMarketServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Built on the first start and reused afterwards, so later starts reach the same service
     * instance, as repeated startService calls do on a device.
     */
    private ServiceController<DownloadMarketService> controller;
    /**
     * Raised for each start so every onStartCommand gets a new id.
     */
    private int startId;

    @Before
    public void freshQueue() {
        // The task list is static and shared, so tasks left by an earlier test would otherwise
        // count here.
        DownloadTaskManager.tasks.clear();
        // Static retry state is put back to the same starting value for every test, so an earlier
        // failure cannot change later runs.
        DownloadTaskManager.retryCount = DownloadTaskManager.maxRetries;
        // Tests that need a listener install their own after this.
        DownloadMarketService.setStatusListener(null);
        TestWLwalkApp.forgetFileProviderRoots();
    }

    @After
    public void leaveRootsUnread() {
        TestWLwalkApp.forgetFileProviderRoots();
    }

    /** Runs the service for the startService call the app just made, as the system would. */
    private void serviceStarts() {
        // Takes the oldest start intent not yet consumed and checks that it targets this service.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DownloadMarketService.class.getName(), intent.getComponent().getClassName());
        if (controller == null) {
            controller = Robolectric.buildService(DownloadMarketService.class, intent).create();
        }
        controller.startCommand(0, ++startId);
    }

    /** The notification's name and percent texts, or null when there is none. */
    private String notification(int id) {
        // Null when nothing is posted under this id, including after the service cancels it.
        Notification n = shadowOf(manager).getNotification(id);
        if (n == null) {
            return null;
        }
        // The notification's RemoteViews are inflated into real views so their texts can be read.
        View view = n.contentView.apply(app, new FrameLayout(app));
        // Yields "name percent" joined by a single space, a form the progress loop parses.
        return ((TextView) view.findViewById(R.id.tv_notification_appName)).getText() + " "
                + ((TextView) view.findViewById(R.id.tv_notification_progressValue)).getText();
    }

    private static void assertInstallIntent(Intent intent, String fileName) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The installer must get the FileProvider content URI of the cached copy, not a raw file
        // path, and the read grant flag must be set.
        assertEquals("content://cn.lannenia.wlwalk.fileprovider/cache/" + fileName, intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void downloadLandsItsFileWithProgressThenInstalls() throws Exception {
        // The pause parameter makes the test server send the file slowly, so progress can be
        // observed.
        DownloadMarketService.startDownload(app, "步步健康", false, "", "https://dl.example/files/walk.apk?pause=1000", "步步健康");
        serviceStarts();
        // Before any byte arrives, notification 50 shows the waiting text at 0%.
        assertEquals("步步健康等待下载... 0%", notification(50));

        // The service refreshes the notification every half second while the file comes in.
        Set<String> seen = new HashSet<>();
        // A wall-clock limit is used because the download runs on a real thread.
        long end = System.currentTimeMillis() + 60000;
        while (!DownloadTaskManager.tasks.isEmpty()) {
            assertTrue("download not done in 60 s", System.currentTimeMillis() < end);
            // Advances looper time by 500 ms, so the service's half-second refresh runs once per
            // turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            String text = notification(50);
            if (text != null) {
                seen.add(text);
            }
            // The real sleep gives the download thread time between looper steps.
            Thread.sleep(30);
        }
        boolean midway = false;
        for (String text : seen) {
            // The percent is the text between the first space and the trailing '%'. "步步健康 37%"
            // gives 37; the waiting text's only space is before "0%", so it gives 0.
            int percent = Integer.parseInt(text.substring(text.indexOf(' ') + 1, text.length() - 1));
            // Requires the running form, where the name is followed directly by a space, and a
            // percent strictly between 0 and 100.
            midway |= text.startsWith("步步健康 ") && percent > 0 && percent < 100;
        }
        assertTrue(seen.toString(), midway);

        // Done: the notification goes, the file is in the app's storage and the installer opens.
        assertNull(notification(50));
        File file = new File(app.getCacheDir(), "walk.apk");
        // The saved length is compared with a direct fetch of the same file without the pause.
        assertEquals(TestWLwalkApp.fetch(TestWLwalkApp.server().url() + "/files/walk.apk").length, file.length());
        assertInstallIntent(shadowOf(app).getNextStartedActivity(), "walk.apk");
        // The record maps the app name to the saved path; downloadOrInstall later reads it to
        // install without fetching again.
        assertEquals(file.getAbsolutePath(), DownloadRecordStore.getInstance(app).getFilePath("步步健康"));
    }

    /**
     * Sends the notification's content intent, then builds the DialogActivity it started from that
     * same intent, because Robolectric does not launch it. It then checks the dialog's message.
     */
    private Dialog tapNotification(int id, String message) {
        Notification n = shadowOf(manager).getNotification(id);
        try {
            n.contentIntent.send();
        } catch (Exception e) {
            // send can throw a checked exception; it is turned into a test failure.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(DialogActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        return dialog;
    }

    @Test
    public void notificationTapAsksToStopARunningDownload() throws Exception {
        // A three-second pause keeps the download running while the dialog is used.
        String url = "https://dl.example/files/slow.apk?pause=3000";
        final List<String> stopped = failures();
        DownloadMarketService.startDownload(app, "慢包", false, "", url, "慢包");
        serviceStarts();
        // Waits until bytes arrive, so the task counts as running when the notification is tapped.
        TestWLwalkApp.await(() -> DownloadTaskManager.findTask(url).downloadedBytes > 0);

        Dialog dialog = tapNotification(50, "是否停止下载?");
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel leaves the download alone: the task is still in the running state 1.
        assertEquals(1, DownloadTaskManager.findTask(url).state);

        dialog = tapNotification(50, "是否停止下载?");
        dialog.findViewById(R.id.tv_ok).performClick();
        // Confirming stop removes the task and cancels the notification once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DownloadTaskManager.tasks.isEmpty());
        assertNull(notification(50));
        // The thread notices with the next piece and stops; nothing is installed.
        TestWLwalkApp.await(() -> stopped.contains(url));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void twoDownloadsAskedTogetherRunOnceEachAnUnsignedApkIsDroppedAZipUnpacked() throws Exception {
        String apk = "https://dl.example/files/signed.apk";
        String zip = "https://dl.example/files/res.zip";
        final List<String> queued = new ArrayList<>();
        // Records each task's state at the moment it is queued; both entries are expected to read
        // 1.
        DownloadMarketService.setStatusListener(new DownloadMarketService.StatusListener() {
            @Override
            public void onTaskQueued(String netUrl) {
                // told as each thread starts: the task is marked started before a rescan can see it
                queued.add(DownloadTaskManager.findTask(netUrl).state + " " + netUrl);
            }

            @Override
            public void onDownloadSuccess(String localPath, String netUrl, String filePath) {
            }

            @Override
            public void onDownloadFailed(String netUrl, String appName, String savePath) {
            }
        });
        // An APK that must carry a certificate the served one lacks, and a zip to unpack whose
        // entries come without folder entries (META-INF/MANIFEST.MF).
        DownloadMarketService.startDownloadWithDetails(app, "签名包", apk, true, "00", false, true, 0, "", -1);
        File dir = new File(app.getFilesDir(), "res");
        // The zip's target folder is passed as a path ending in '/'.
        DownloadMarketService.startDownload(app, "资源包", true, dir.getPath() + "/", zip, "资源包");
        serviceStarts();   // the service handles the two starts one after the other
        serviceStarts();
        TestWLwalkApp.await(() -> DownloadTaskManager.tasks.isEmpty());
        // Each URL is reported once, already in state 1, in the order the starts were made.
        assertEquals(Arrays.asList("1 " + apk, "1 " + zip), queued);
        // The rejected APK produces the parse-failure toast, no installer, and no file left in the
        // cache.
        assertEquals("安装包解析失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new File(app.getCacheDir(), "signed.apk").exists());
        // The unpacked manifest is read straight from the target folder, which shows its parent
        // folder was created even though the zip has no folder entry.
        assertTrue(new String(Files.readAllBytes(new File(dir, "META-INF/MANIFEST.MF").toPath()), "UTF-8")
                .contains("Name: res.zip"));
    }

    /** The status listener hears each stop or failure, as failed; nothing else. */
    private List<String> failures() {
        // Only onDownloadFailed records anything, so the list holds failures and stops in order.
        final List<String> failed = new ArrayList<>();
        DownloadMarketService.setStatusListener(new DownloadMarketService.StatusListener() {
            @Override
            public void onTaskQueued(String netUrl) {
            }

            @Override
            public void onDownloadSuccess(String localPath, String netUrl, String filePath) {
            }

            @Override
            public void onDownloadFailed(String netUrl, String appName, String savePath) {
                failed.add(netUrl);
            }
        });
        return failed;
    }

    @Test
    public void failedDownloadCanBeRetriedOrSwipedAway() {
        // The URL names a folder rather than a file; the test expects the download to fail.
        String url = "https://dl.example/files/";
        List<String> failed = failures();
        DownloadMarketService.startDownload(app, "坏包", false, "", url, "坏包");
        serviceStarts();
        // The failed notification shows the app name, the failed text and 0%.
        TestWLwalkApp.await(() -> "坏包下载失败 0%".equals(notification(50)));
        assertEquals(Arrays.asList(url), failed);

        Dialog dialog = tapNotification(50, "是否重新下载?");
        dialog.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadTask again = DownloadTaskManager.findTask(url);
        // Retrying re-queues the same URL in state 0 with its title kept and removes the
        // notification until the service runs again.
        assertEquals(0, again.state);
        assertEquals("坏包", again.title);
        assertNull(notification(50));

        // The retry issued a new start intent, which is delivered here.
        serviceStarts();
        // The second attempt leaves the task in state 404 instead of removing it.
        TestWLwalkApp.await(() -> DownloadTaskManager.findTask(url).state == 404);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(url, url), failed);
        // The failed notification is posted under the task's own notifyId.
        int id = DownloadTaskManager.findTask(url).notifyId;
        try {
            // deleteIntent is what a swipe-away sends; after the looper runs, the task is dropped.
            shadowOf(manager).getNotification(id).deleteIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DownloadTaskManager.tasks.isEmpty());
    }

    /**
     * The file is saved as served, whatever encodings the server can send, under the name its
     * Content-Disposition gives (amid further parameters) or else the URL's.
     */
    @Test
    public void savesTheServedFileUnderItsName() throws Exception {
        // The server sends the disposition parameter as the Content-Disposition header. Here the
        // filename comes before a further size parameter; the second URL sends no filename, so its
        // path name is used.
        String named = "https://dl.example/files/a.apk?disposition=attachment%3B+filename%3D%22a.apk%22%3B+size%3D9";
        String unnamed = "https://dl.example/files/b.apk?disposition=attachment";
        List<String> failed = failures();
        DownloadMarketService.startDownload(app, "甲", false, "", named, "甲");
        DownloadMarketService.startDownload(app, "乙", false, "", unnamed, "乙");
        serviceStarts();
        serviceStarts();
        TestWLwalkApp.await(() -> DownloadTaskManager.tasks.isEmpty());
        // Neither download may fail; the archives are then opened under the expected names.
        assertTrue(failed.isEmpty());
        // the served archive (its entries carry the time they were made, so it is read, not compared)
        for (String name : new String[]{"a.apk", "b.apk"}) {
            try (ZipFile saved = new ZipFile(new File(app.getCacheDir(), name))) {
                assertTrue(new String(saved.getInputStream(saved.getEntry("META-INF/MANIFEST.MF")).readAllBytes(), "UTF-8")
                        .contains("Name: " + name));
            }
        }
    }

    @Test
    public void installsWhatFinishedWithinThreeDaysElseDownloadsAgain() {
        final String url = "https://dl.example/files/game.apk?pause=500";
        // With no record for this name, the call queues a download and shows the start toast.
        DownloadMarketService.downloadOrInstall(app, 1, new ArrayList<String>(), new ArrayList<String>(), "", "小游戏", url);
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        serviceStarts();
        TestWLwalkApp.await(() -> DownloadTaskManager.findTask(url).state == 1);
        // A second call while the task is running only shows the in-progress toast and adds no
        // task.
        DownloadMarketService.downloadOrInstall(app, 1, new ArrayList<String>(), new ArrayList<String>(), "", "小游戏", url);
        assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DownloadTaskManager.tasks.size());
        TestWLwalkApp.await(() -> DownloadTaskManager.tasks.isEmpty());
        assertInstallIntent(shadowOf(app).getNextStartedActivity(), "game.apk");

        // Asked again later the same day: the finished file is installed, nothing is fetched.
        ShadowToast.reset();
        DownloadMarketService.downloadOrInstall(app, 1, new ArrayList<String>(), new ArrayList<String>(), "", "小游戏", url);
        assertInstallIntent(shadowOf(app).getNextStartedActivity(), "game.apk");
        assertTrue(DownloadTaskManager.tasks.isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Three days on, or with the file gone, it is downloaded again.
        DownloadRecordStore store = DownloadRecordStore.getInstance(app);
        String path = store.getFilePath("小游戏");
        // The record is set back three days and one minute, just past the three-day window.
        store.save("小游戏", path, System.currentTimeMillis() - 3 * 24 * 3600 * 1000L - 60000);
        DownloadMarketService.downloadOrInstall(app, 1, new ArrayList<String>(), new ArrayList<String>(), "", "小游戏", url);
        // The outdated record makes the call queue a new task in state 0.
        assertEquals(0, DownloadTaskManager.findTask(url).state);
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        // Cleared so the next call is not treated as already downloading.
        DownloadTaskManager.tasks.clear();
        store.save("小游戏", path, System.currentTimeMillis());
        // A fresh timestamp with the file deleted must still lead to a new download and no
        // installer.
        assertTrue(new File(path).delete());
        DownloadMarketService.downloadOrInstall(app, 1, new ArrayList<String>(), new ArrayList<String>(), "", "小游戏", url);
        assertNotEquals(0, DownloadTaskManager.tasks.size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
