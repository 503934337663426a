/*
 * Reads the signing certificates from an APK archive without installing it and compares the MD5
 * hex of each one with an expected value.
 */
package app.device.apk;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import app.device.CommonUtils;

import cn.lannenia.wlwalk.WLwalkApp;

/**
 * Checks an APK file against the MD5 of the certificate it must be signed with.
 */
public class ApkVerifier {

    /**
     * True when the APK at path is signed with a certificate whose MD5 hex is expected (case
     * ignored).
     */
    public static boolean verify(String path, String expected) {
        PackageInfo info = WLwalkApp.appContext.getPackageManager()
                .getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        // An archive that can't be parsed, or that carries no signatures, gives false.
        if (info == null || info.signatures == null) {
            return false;
        }
        for (Signature signature : info.signatures) {
            // One matching certificate is enough; a null expected never matches, because
            // equalsIgnoreCase(null) is false.
            if (CommonUtils.md5Hex(signature.toByteArray()).equalsIgnoreCase(expected)) {
                return true;
            }
        }
        return false;
    }
}
