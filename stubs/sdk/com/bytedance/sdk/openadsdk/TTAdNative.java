// Stand-in for the TouTiao ad SDK's TTAdNative (not served by any registry): loads answer on the
// main looper, with made-up ads for a usable code id and onError before init or without one.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class TTAdNative {

    static final int ERROR_NOT_INITIALIZED = 1;
    static final int ERROR_NO_CODE_ID = 2;

    TTAdNative() {
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        if (listener != null) {
            load(slot, listener::onError, () -> listener.onFeedAdLoad(new ArrayList<TTFeedAd>(makeAds(slot))));
        }
    }

    public void loadDrawFeedAd(final AdSlot slot, final DrawFeedAdListener listener) {
        if (listener != null) {
            load(slot, listener::onError, () -> listener.onDrawFeedAdLoad(new ArrayList<TTDrawFeedAd>(makeAds(slot))));
        }
    }

    /** A usable load answers onRewardVideoAdLoad, then onRewardVideoCached. */
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        if (listener != null) {
            load(slot, listener::onError, () -> {
                listener.onRewardVideoAdLoad(new LocalRewardVideoAd());
                listener.onRewardVideoCached();
            });
        }
    }

    /** Answers on the main looper: loaded when the load can be served, else onError. */
    private static void load(AdSlot slot, ErrorListener onError, Runnable loaded) {
        final int error = check(slot);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != 0) {
                onError.onError(error, message(error));
            } else {
                loaded.run();
            }
        });
    }

    /** 0 when the load can be served, else the error code. */
    private static int check(AdSlot slot) {
        if (!TTAdSdk.isInitialized()) {
            return ERROR_NOT_INITIALIZED;
        }
        if (slot == null || slot.codeId == null || slot.codeId.trim().isEmpty()) {
            return ERROR_NO_CODE_ID;
        }
        return 0;
    }

    private static String message(int error) {
        return error == ERROR_NOT_INITIALIZED ? "ad sdk not initialized" : "no ad code id";
    }

    private static List<LocalFeedAd> makeAds(AdSlot slot) {
        int count = Math.max(1, slot.adCount);
        List<LocalFeedAd> ads = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ads.add(new LocalFeedAd(slot.codeId.trim(), i + 1));
        }
        return ads;
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
