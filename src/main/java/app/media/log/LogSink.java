/*
 * Receives every line Logger keeps: its android.util.Log priority, tag and message.
 */
package app.media.log;

/**
 * Where the player SDK's log lines go besides logcat and the log file: set one with
 * PlayerEnv.setSink, and Logger hands it every line it keeps.
 */
public interface LogSink {
    void onLog(int level, String tag, String message);
}
