/*
 * Each helper returns true when the wanted end state holds, whether or not it had to change the
 * disk.
 */
package app.common.base.util.file;

import java.io.File;

/**
 * File helpers for downloads.
 */
public class FileUtils {

    /**
     * Deletes the file at path, if there is one; says whether it is gone.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A missing file counts as deleted, so deleting the same path twice still returns true.
        return !file.exists() || file.delete();
    }

    /**
     * Makes the directory and its parents if needed; says whether it exists now.
     */
    public static boolean ensureDirectory(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }
}
