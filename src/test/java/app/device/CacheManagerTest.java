package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import cn.lannenia.wlwalk.TestWLwalkApp;

/** The image cache's size; Glide set up by the app's module (its disk cache in the app's cache dir). */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void anImageGlideCachedIsCountedInTheCacheSize() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("", CacheManager.getInstance().getCacheSize(app));
        AtomicReference<File> cached = new AtomicReference<>();
        String url = TestWLwalkApp.server().url() + "/img/cache_test.png?w=1024&h=1024&c=3dc463";
        new Thread(() -> {
            try {
                cached.set(ImageLoader.getRequestManager(app).downloadOnly().load(url).submit().get());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }).start();
        TestWLwalkApp.await(() -> cached.get() != null);
        File dir = new File(app.getCacheDir(), "image_manager_disk_cache");
        assertEquals(dir, cached.get().getParentFile());
        assertTrue(CacheManager.getInstance().getCacheSize(app), CacheManager.getInstance().getCacheSize(app).matches("\\d+\\.\\d\\d KB"));
    }

    @Test
    public void sizesAreFormattedInTheirUnit() {
        assertEquals("", CacheManager.getFormatSize(1023));
        assertEquals("1.50 KB", CacheManager.getFormatSize(1536));
        assertEquals("1.50 MB", CacheManager.getFormatSize(1.5 * 1024 * 1024));
        assertEquals("2.00 GB", CacheManager.getFormatSize(2.0 * 1024 * 1024 * 1024));
        assertEquals("3.00 TB", CacheManager.getFormatSize(3.0 * 1024 * 1024 * 1024 * 1024));
    }
}
