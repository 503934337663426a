/*
 * Appends log lines to one file and keeps its size bounded while a config is set. write picks the
 * folder and, with a config, encrypts the line and rolls the file over if the line would pass the
 * limit. It then appends the line and a newline. All of this runs under the class lock, so lines
 * from different threads never interleave and a roll-over never overlaps an append.
 */
package app.player;

import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Writes the player SDK's log lines to player.log: in the folder of the config PlayerEnv.setupFileLog
 * set, else in the folder the Logger was given. With a config each line is AES-encrypted with its
 * key (one Base64 line of IV + cipher text), and a file past the size limit is moved to
 * player.log.1 (gzipped to player.log.1.gz with compress) before the next line is written.
 */
public final class LogWriterManager {
    public static final String FILE_NAME = "player.log";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Read once per write; null means plain-text lines with no size limit.
     */
    public static LogFileConfig config;

    public static LogFileConfig setConfig(LogFileConfig config) {
        LogWriterManager.config = config;
        return config;
    }

    public static synchronized void write(File defaultDir, String line) {
        // Copied to a local so that one line's folder, key and limit all come from the same
        // config, even if setConfig runs meanwhile.
        LogFileConfig cfg = config;
        File dir = cfg != null ? cfg.logDir : defaultDir;
        // With no config and no default folder, the line is dropped without a message.
        if (dir == null) {
            return;
        }
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            File file = new File(dir, FILE_NAME);
            if (cfg != null) {
                line = encrypt(line, cfg.secretKey);
                // The Base64 text is ASCII, so its char count equals its UTF-8 byte count, and the
                // +1 counts the newline. The roll-over happens before the append, so the new line
                // starts the fresh file.
                if (cfg.sizeLimit > 0 && file.length() + line.length() + 1 > cfg.sizeLimit) {
                    rollOver(file, cfg.compress);
                }
            }
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), UTF_8)) {
                writer.write(line);
                writer.write('\n');
            }
        } catch (IOException | GeneralSecurityException e) {
            // A key that is not 16, 24 or 32 bytes, or any file error, ends here: the line is lost
            // and only logcat hears of it.
            Log.w("LogWriterManager", "log line not written: " + e);
        }
    }

    private static String encrypt(String line, String key) throws GeneralSecurityException {
        // A fresh random IV for each line makes equal lines encrypt differently; it is stored in
        // front of the cipher text. A 10-byte line pads to 16 cipher bytes, 32 bytes with the IV,
        // which Base64 writes as 44 chars.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(line.getBytes(UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private static void rollOver(File file, boolean compress) throws IOException {
        // Only one old file is kept; deleting it first clears the way for the rename or the new
        // gzip file.
        File old = new File(file.getPath() + (compress ? ".1.gz" : ".1"));
        old.delete();
        if (!compress) {
            file.renameTo(old);
            return;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = new GZIPOutputStream(new FileOutputStream(old))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        file.delete();
    }
}
