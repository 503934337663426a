/*
 * Tunes the app-wide Glide setup: a memory cache half the size Glide would compute for this
 * device, a 100 MB disk cache in internal cache storage, and logging limited to errors.
 */
package cn.lannenia.wlwalk.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

public class GlideAppModule extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
        // E.g. a computed default of 40 MB yields a 20 MB LRU cache.
        int memoryCacheSizeBytes = new MemorySizeCalculator.Builder(context).build().getMemoryCacheSize() / 2;
        builder.setMemoryCache(new LruResourceCache(memoryCacheSizeBytes)); //内存缓存大小
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 100 * 1024 * 1024));
        builder.setLogLevel(Log.ERROR);
    }

}
