/*
 * Tells whether the app holds one permission, and opens the app's page in system settings, where
 * the user can change it.
 */
package app.walk.core.device.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Permission state, and the system screen where the user changes it.
 */
public class PermissionUtil {

    /**
     * Whether the app holds the permission; installing packages is a setting of its own.
     */
    public static boolean hasPermission(Context context, String permission) {
        // From Android O, installing packages is a per-app toggle set by the user, so
        // canRequestPackageInstalls decides it; below O it goes through checkSelfPermission like
        // any other permission.
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the app's page of the system settings, where its permissions are granted.
     */
    public static void openPermissionSettings(Activity activity) {
        // The package URI makes settings open this app's own page rather than a list. It is
        // started from the activity, so no new-task flag is needed.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
