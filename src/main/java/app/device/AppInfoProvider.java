/*
 * Reads values about the installed app from PackageManager and the OS level from Build, and turns
 * failed lookups into neutral defaults (empty string or 0) instead of exceptions. getMetaData is
 * static and takes its own Context; the other methods use the stored one.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The app's manifest meta-data and version, and the OS version.
 */
public class AppInfoProvider {
    public final Context context;

    public AppInfoProvider(Context context) {
        this.context = context;
    }

    /**
     * The manifest meta-data value under key, or "" when there is none.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Both checks are needed: the Bundle is null when the manifest declares no meta-data,
            // and get returns null for a missing key. String.valueOf turns non-string values into
            // text, e.g. an integer 42 becomes "42".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
