/*
 * Builds small zip files in a temporary folder and checks what ZipUtils.unzip writes and returns.
 * Entries land under the destination whether or not its path ends in a separator, and an entry
 * whose name climbs out with ".." leaves nothing behind. The success result is the destination
 * string as given, a missing zip gives "-1", and a directory that can't be made throws
 * IOException.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Unpacking a downloaded zip into a folder (what DownloadThread does for a zip it is told to
 * unpack).
 */
public class ZipUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A null text writes an entry with no content, used for directory entries whose names end in
     * "/".
     */
    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        if (text != null) {
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        zip.closeEntry();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void unzipsEntriesButNoneOutsideTheFolder() throws Exception {
        File zipFile = tmp.newFile("pack.zip");
        // Closing the stream through try-with-resources writes the zip's central directory before
        // unzip reads the file.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            put(zip, "game/", null);
            put(zip, "game/index.html", "<html>game</html>");
            put(zip, "readme.txt", "hello");
            // This entry's name points one level above the destination; unzip must not write it
            // next to the target folder.
            put(zip, "../escape.txt", "outside");
        }
        File target = new File(tmp.getRoot(), "out/pack");
        // The destination is given with a trailing "/", and unzip returns exactly that string on
        // success.
        String dir = target.getPath() + "/";

        assertEquals(dir, ZipUtils.unzip(zipFile.getPath(), dir));
        assertEquals("<html>game</html>", read(new File(target, "game/index.html")));
        assertEquals("hello", read(new File(target, "readme.txt")));
        assertFalse(new File(target.getParentFile(), "escape.txt").exists());
        // Only "game" and "readme.txt" are in the target, so the escaping entry left nothing
        // inside it either.
        assertEquals(2, target.list().length);

        // A zip file that doesn't exist gives the string "-1" instead of an exception.
        assertEquals("-1", ZipUtils.unzip(new File(tmp.getRoot(), "missing.zip").getPath(), dir));
    }

    @Test
    public void unzipsIntoAFolderNamedWithoutTrailingSeparator() throws Exception {
        File zipFile = tmp.newFile("pack.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            put(zip, "game/index.html", "<html>game</html>");
        }
        File target = new File(tmp.getRoot(), "out");

        // Without the trailing separator the entries still go inside "out", not beside it with
        // "out" as a name prefix, so "out" holds only "game".
        ZipUtils.unzip(zipFile.getPath(), target.getPath());
        assertEquals("<html>game</html>", read(new File(target, "game/index.html")));
        assertEquals(1, target.list().length);
    }

    /** A folder that can't be made (a file of that name is in the way) fails the unzip. */
    @Test(expected = IOException.class)
    public void aFolderThatCannotBeMadeFailsTheUnzip() throws Exception {
        File zipFile = tmp.newFile("pack.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            put(zip, "res/img/", null);
        }
        File target = tmp.newFolder("out");
        // The plain file "res" stands where the directory "res/img" needs a parent, so unzip
        // cannot create it and must throw.
        assertTrue(new File(target, "res").createNewFile());

        ZipUtils.unzip(zipFile.getPath(), target.getPath() + "/");
    }
}
