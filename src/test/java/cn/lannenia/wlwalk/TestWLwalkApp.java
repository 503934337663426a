package cn.lannenia.wlwalk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.device.AutoSizeConfig;
import app.device.CacheManager;
import app.device.OaidHelper;
import app.device.PrefsManager;
import app.network.config.http.HttpClient;
import backend.Backend;
import lib.common.core.feature.data.record.DownloadRecordStore;

/**
 * The app as Robolectric runs it in tests (picked by its name): the app's singletons start afresh
 * for each test, and the app talks to the backend replacement, started once on this machine.
 */
public class TestWLwalkApp extends WLwalkApp {
    private static Backend backend;

    public static synchronized Backend server() {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty(HttpClient.SERVER_PROPERTY, backend.url());
        }
        return backend;
    }

    @Override
    public void onCreate() {
        PrefsManager.instance = null;
        OaidHelper.instance = null;
        CacheManager.instance = null;
        AutoSizeConfig.instance = null;
        DownloadRecordStore.instance = null;
        server();
        super.onCreate();
    }

    public interface Condition {
        boolean holds();
    }

    /**
     * Runs the main looper until the condition holds, while requests finish in the background.
     */
    public static void await(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in 10 s");
    }
}
