/*
 * Wraps the APK's file uri in a view intent for package archives and starts it; if starting fails,
 * the exception is printed and nothing else happens.
 */
package app.device.apk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import app.device.CommonUtils;

/**
 * Hands a downloaded APK to the system installer.
 */
public class ApkInstaller {

    public static void install(Context context, String path) {
        Uri uri = CommonUtils.getFileUri(context, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces all flags, so it must run before addFlags; if the two were swapped,
        // the read grant would be lost.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
