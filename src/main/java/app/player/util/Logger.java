/*
 * Filters each line by priority, then sends it to logcat, the log file and an optional sink. The
 * settings live on the single instance and are read on every call, so a change applies from the
 * next line; file output also waits until init() has run. The sink gets the bare message, while
 * the file line adds a timestamp and a level letter.
 */
package app.player.util;

import android.util.Log;

import app.media.log.LogSink;
import app.player.LogWriterManager;
import app.player.PlayerEnv;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The player SDK's logger, set up once through getInstance(): setLogDir, setConsoleEnabled,
 * setFileEnabled, then init(). A line at or above the level (android.util.Log's levels, VERBOSE by
 * default) goes to logcat when the console is on, to the log file (LogWriterManager) when the file
 * is on and init() ran, and to PlayerEnv's sink when one is set.
 */
public final class Logger {
    private static final Logger INSTANCE = new Logger();

    /**
     * The default folder passed to LogWriterManager; a LogFileConfig's folder takes its place when
     * one is set.
     */
    public String logDir;
    public boolean consoleEnabled = true;
    public boolean fileEnabled;
    public boolean initialized;
    public int level = Log.VERBOSE;

    public static Logger getInstance() {
        return INSTANCE;
    }

    public Logger setLogDir(String logDir) {
        this.logDir = logDir;
        return this;
    }

    public Logger setConsoleEnabled(boolean consoleEnabled) {
        this.consoleEnabled = consoleEnabled;
        return this;
    }

    public Logger setFileEnabled(boolean fileEnabled) {
        this.fileEnabled = fileEnabled;
        return this;
    }

    public void init() {
        initialized = true;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public static void info(String tag, String message) {
        INSTANCE.log(Log.INFO, tag, message);
    }

    public static void warn(String tag, String message) {
        INSTANCE.log(Log.WARN, tag, message);
    }

    public static void error(String tag, String message) {
        INSTANCE.log(Log.ERROR, tag, message);
    }

    private void log(int priority, String tag, String message) {
        // android.util.Log priorities rise from VERBOSE 2 to ASSERT 7, so setLevel(Log.WARN) drops
        // info lines.
        if (priority < level) {
            return;
        }
        if (consoleEnabled) {
            Log.println(priority, tag, message);
        }
        if (fileEnabled && initialized) {
            // A new formatter is made each time because SimpleDateFormat is not thread-safe and
            // log may run on many threads.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            // The letter index is priority minus VERBOSE, clamped to 0..4: INFO 4 gives index 2,
            // I; ERROR 6 gives 4, E; ASSERT 7 also clamps to E.
            LogWriterManager.write(logDir == null ? null : new File(logDir),
                    time + " " + "VDIWE".charAt(Math.min(Math.max(priority - Log.VERBOSE, 0), 4)) + "/" + tag + ": " + message);
        }
        LogSink sink = PlayerEnv.getSink();
        if (sink != null) {
            sink.onLog(priority, tag, message);
        }
    }
}
