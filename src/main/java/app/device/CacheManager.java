/*
 * Reports and clears the app's Glide image cache. Clearing sends disk work to a background thread
 * when called from the main thread and clears memory only on the main thread. It then deletes the
 * cache folder under the external cache directory, file by file. Size reporting walks the internal
 * disk-cache folder recursively and formats the byte total with getFormatSize.
 */
package app.device;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;
import java.util.concurrent.Executors;

public class CacheManager {
    public static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    // Disk cache must be cleared off the main thread.
    public void clearDiskCache(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Each call creates a new cached thread pool to run ClearCacheRunnable, so the
                // main thread returns at once.
                Executors.newCachedThreadPool().execute(new ClearCacheRunnable(this, context));
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Memory cache may only be cleared on the main thread.
    public void clearMemoryCache(Context context) {
        try {
            // Off the main thread this does nothing and reports nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCacheSize(Context context) {
        try {
            // Both a thrown error and a total under 1 KB come back as an empty string.
            return getFormatSize(getFolderSize(new File(context.getCacheDir() + "/image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void clearCache(Context context) {
        clearDiskCache(context);
        clearMemoryCache(context);
        // Passing true also removes the folder itself once all of its contents are gone.
        deleteFile(context.getExternalCacheDir() + "/image_manager_disk_cache", true);
    }

    private long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a missing folder or a plain file. The resulting exception
            // is caught below, so the size counted so far, 0 in that case, is returned.
            for (File child : file.listFiles()) {
                if (child.isDirectory()) {
                    size += getFolderSize(child);
                } else {
                    size += child.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    private void deleteFile(String path, boolean deleteDir) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                // Depth-first: every child is deleted first, each with deleteDir true, so
                // subfolders are emptied before their own removal.
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File child : files) {
                        deleteFile(child.getAbsolutePath(), true);
                    }
                }
                if (deleteDir) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: 1536 bytes gives "1.50 KB". Under 1024 bytes the result is an empty string.
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024.0d;
        if (kiloByte < 1.0d) {
            return "";
        }
        double megaByte = kiloByte / 1024.0d;
        if (megaByte < 1.0d) {
            // Going through Double.toString makes BigDecimal round the shortest decimal form of
            // the value rather than its exact binary expansion.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " KB";
        }
        double gigaByte = megaByte / 1024.0d;
        if (gigaByte < 1.0d) {
            // Example: 5,242,880 bytes is 5120 KB, which is 5.0 MB, printed as "5.00 MB".
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " MB";
        }
        double teraBytes = gigaByte / 1024.0d;
        if (teraBytes < 1.0d) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " TB";
    }
}
