/*
 * Clears Glide's disk cache for its context on whichever thread executes it; CacheManager submits
 * it to a background pool when called from the main thread.
 */
package app.device;

import android.content.Context;

import com.bumptech.glide.Glide;

public class ClearCacheRunnable implements Runnable {
    public final CacheManager cache;
    public final Context context;

    public ClearCacheRunnable(CacheManager cacheManager, Context context) {
        this.cache = cacheManager;
        this.context = context;
    }

    @Override
    public void run() {
        Glide.get(this.context).clearDiskCache();
    }
}
