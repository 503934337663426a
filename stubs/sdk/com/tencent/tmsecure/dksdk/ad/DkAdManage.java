// Stand-in for the DK ad SDK's DkAdManage (not served by any registry): init reports the SDK ready
// on the main looper; a load plays no ad; it answers show, played and a rewarded close on the main
// looper, or onLoadFail when it cannot run.
package com.tencent.tmsecure.dksdk.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;

public class DkAdManage {

    private final Activity activity;

    /** Starts the SDK for the app; ready runs on the main looper once ads may load. */
    public static void init(Context context, Runnable ready) {
        new Handler(Looper.getMainLooper()).post(ready);
    }

    /** The device id is not needed here. */
    public DkAdManage(Activity activity, String deviceId) {
        this.activity = activity;
    }

    public void loadTmAdById(String name, int adId, final DkAppDownloadListener listener) {
        if (listener == null) {
            return;
        }
        final String advId = String.valueOf(adId);
        Handler main = new Handler(Looper.getMainLooper());
        if (activity == null || activity.isFinishing() || name == null || name.isEmpty()) {
            main.post(() -> listener.onLoadFail(advId, "no ad"));
            return;
        }
        main.post(() -> listener.onShow(advId, ""));
        main.post(() -> listener.onPlayed(advId));
        main.post(() -> listener.onClosed(advId, true, "", ""));
    }
}
