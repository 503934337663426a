// Stand-in for the TouTiao ad SDK's entry point (not served by any registry): init records the
// config, and ad loads made before it answer onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static volatile TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** True once init has run with a config. */
    static boolean isInitialized() {
        return config != null;
    }
}
