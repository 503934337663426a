/*
 * Holds process-wide player SDK state in static fields. init stores the application context,
 * switches on console and file logging under LOG_DIR, passes the context and app key to
 * SdkInitializer and sets initialized, which checkInitialized later requires. The log sink, log
 * level and file log settings can be set at any time and do not depend on init.
 */
package app.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.player.core.SdkInitializer;
import app.player.util.Logger;

import app.media.log.LogSink;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class PlayerEnv {
    public static final String LOG_TAG = "MovieousPlayerEnv";

    @SuppressLint("SdCardPath")
    public static final String LOG_DIR = "/sdcard/vidsdk/log/player/";
    /**
     * Set by the first init call with a non-null context and never cleared; checkInitialized reads
     * it.
     */
    public static boolean initialized = false;
    public static Context appContext;
    public static LogSink sink;

    /**
     * Get the log sink
     *
     * @return the current log sink
     */
    public static LogSink getSink() {
        return sink;
    }

    /**
     * Set the log sink
     *
     * @param sink
     *            the log sink to use
     * @return the given sink
     */
    public static LogSink setSink(LogSink sink) {
        PlayerEnv.sink = sink;
        return sink;
    }

    /**
     * Init the SDK environment
     *
     * @param context
     *            the app context that will pass to the SDK
     * @param appKey
     *            the app key
     */
    public static void init(Context context, String appKey) {
        if(context == null) {
            return;
        }
        // This is stored before the initialized check, so a repeat call still replaces appContext
        // with the new context's application context even though the rest of setup is skipped.
        appContext = context.getApplicationContext();
        if(initialized) {
            Logger.warn(LOG_TAG, "ignore since had been initialized!");
            return;
        }
        // The flag is set before setup runs, so any later call returns at the check above even if
        // the setup below throws.
        initialized = true;
        Logger.getInstance().setLogDir(LOG_DIR).setConsoleEnabled(true).setFileEnabled(true).init();
        SdkInitializer.init(appContext, appKey);
        Logger.info(LOG_TAG, "SDK init: 2.1.0_21000_"
                + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(Long.valueOf(1568683245623L)));
    }

    /**
     * Set SDK log level
     *
     * @param level
     *            the log level
     */
    public static void setLogLevel(int level) {
        Logger.getInstance().setLevel(level);
    }

    /**
     * Builds a LogFileConfig and hands it to LogWriterManager; it reads none of the fields that
     * init sets, so it can be called before init.
     */
    public static void setupFileLog(File logDir, String fileName, long sizeLimit, String secretKey, boolean compress) {
        // The key must be exactly 16 characters, otherwise the default key is used
        if(TextUtils.isEmpty(secretKey) || secretKey.length() != 16) {
            secretKey = "YOUR_16_CHAR_KEY";
        }
        LogFileConfig config = new LogFileConfig(logDir, sizeLimit, secretKey, compress);
        LogWriterManager.setConfig(config);
    }

    /**
     * Detect whether the initialized completed
     *
     * @throws IllegalStateException
     *             if this wasn't initialized
     */
    public static void checkInitialized() {
        // It throws instead of returning a flag, so callers can put it first in any method that
        // needs init to have run.
        if (!initialized) {
            throw new IllegalStateException("You must initialize MovieousPlayerEnv by MovieousPlayerEnv#init first!");
        }
    }
}
