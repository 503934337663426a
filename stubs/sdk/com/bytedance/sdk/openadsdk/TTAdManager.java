// Stand-in for the TouTiao ad SDK's TTAdManager (not served by any registry): hands out loaders;
// it asks for no permissions.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /** The stand-in needs no permission, so there is nothing to request. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
