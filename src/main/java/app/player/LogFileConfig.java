/*
 * Holds one log-file setting, which LogWriterManager.write reads for every line. sizeLimit is
 * compared with the file length in bytes, and secretKey's UTF-8 bytes become the AES key, so their
 * count must be a valid AES key length.
 */
package app.player;

import java.io.File;

/**
 * The player SDK's log file as PlayerEnv.setupFileLog sets it: its folder, the size at which it
 * is rolled over (0: never), the 16-character key its lines are encrypted with, and whether the
 * rolled-over file is gzipped.
 */
public class LogFileConfig {
    public final File logDir;
    public final long sizeLimit;
    public final String secretKey;
    public final boolean compress;

    public LogFileConfig(File logDir, long sizeLimit, String secretKey, boolean compress) {
        this.logDir = logDir;
        this.sizeLimit = sizeLimit;
        this.secretKey = secretKey;
        this.compress = compress;
    }
}
