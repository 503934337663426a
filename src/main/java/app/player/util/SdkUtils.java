/*
 * Small stateless helpers for the licence check: host extraction, lenient Base64 decoding, the app
 * id and a bounded random number. Only randomInt keeps state, in one shared Random.
 */
package app.player.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Random;

/**
 * Small helpers of the player SDK's licence check (AuthManager).
 */
public final class SdkUtils {
    private static final Random RANDOM = new Random();

    /**
     * The domain a play URL is checked under: its host ("" for an empty URL, the text as given when
     * it has no host), as the licence server's domains[] list names them.
     */
    public static String buildUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Uri.parse finds a host only when the text has a scheme, so text such as host/path is
        // returned whole.
        String host = Uri.parse(url).getHost();
        return TextUtils.isEmpty(host) ? url : host;
    }

    /**
     * Text of URL-safe Base64 (as a signature's parts are written, padding optional); "" when it
     * can't be decoded.
     */
    public static String decodeBase64(String text) {
        try {
            // The flags accept - and _ and missing padding; Base64.decode throws
            // IllegalArgumentException on bad input, which becomes an empty string.
            return new String(Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
                    Charset.forName("UTF-8"));
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * The app the SDK runs in, as licences name it: its package name.
     */
    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    /**
     * A random number from min (included) to max (excluded).
     */
    public static int randomInt(int min, int max) {
        // max must be greater than min, or nextInt throws; randomInt(3, 6) gives 3, 4 or 5.
        return min + RANDOM.nextInt(max - min);
    }
}
