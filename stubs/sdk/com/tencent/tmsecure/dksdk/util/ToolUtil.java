// Stand-in for the DK ad SDK's ToolUtil (not served by any registry): the device id the ad
// manager is created with; the platform's per-device id, as apps can no longer read the IMEI.
package com.tencent.tmsecure.dksdk.util;

import android.content.Context;
import android.provider.Settings;

public final class ToolUtil {

    private ToolUtil() {
    }

    /** Never null; empty when the platform gives no id. */
    public static String getIMEI(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
