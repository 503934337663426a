/*
 * Takes a boolean result while loading, prepares the cache store and starts location tracking only
 * when the result is true. After one second it opens the main screen and closes this one.
 */
package app.accountmanage.listener;

import android.content.Intent;
import android.os.Handler;

import app.device.LocationHelper;
import app.device.util.CacheStore;

import cn.lannenia.wlwalk.module.MainActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.LoadingActivity;

import rx.functions.Action1;

public class LoadingCompleteCallback implements Action1<Boolean> {

    public final LoadingActivity activity;

    public LoadingCompleteCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean next) {
        // Runs before the check, so the cache is ready either way.
        CacheStore.init(activity.getApplicationContext());
        // The city lookup starts only once the permissions are granted.
        if (next) {
            LocationHelper.getInstance(activity).start();
        }
        // The no-argument Handler binds to the calling thread's looper, so call must run on a
        // looper thread such as the main thread.
        new Handler().postDelayed(() -> {
            //main activity
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }, 1000);
    }
}
