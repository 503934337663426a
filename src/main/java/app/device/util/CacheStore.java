/*
 * One static Properties map serves the whole process. init binds it to its file and loads it, get
 * reads the map, and each put updates the map and then rewrites the whole file, all synchronized
 * on the class.
 */
package app.device.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * A second store for device identifiers, in a file of its own beside the preferences. Until
 * init runs, get answers "" and put keeps the value in memory only.
 */
public class CacheStore {
    private static final Properties values = new Properties();
    private static File file;

    public static synchronized void init(Context context) {
        file = new File(context.getFilesDir(), "cache_store.properties");
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                // load adds to the map without clearing it, so a key put before init takes the
                // file's value if the file has that key.
                values.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized String get(String key) {
        return values.getProperty(key, "");
    }

    public static synchronized void put(String key, String value) {
        values.setProperty(key, value);
        if (file != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                values.store(out, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
