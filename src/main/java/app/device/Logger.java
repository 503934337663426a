/*
 * Writes debug lines under one fixed tag and joins all arguments, e.g. debug("a", 1) logs [a, 1].
 */
package app.device;

import android.util.Log;

import java.util.Arrays;

/**
 * The app's debug log.
 */
public class Logger {
    public static final String TAG = "wlwalk";

    public static void debug(Object... messages) {
        Log.d(TAG, Arrays.toString(messages));
    }
}
