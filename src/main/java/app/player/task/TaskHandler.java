/*
 * Posts work to the main thread, giving each non-empty key a shared, reference-counted Entry that
 * serves as the token of the posted message. acquire creates or reuses the entry under the entries
 * lock and counts one reference per post. release drops a reference and removes the map entry when
 * the count reaches zero.
 */
package app.player.task;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public final class TaskHandler {

    public final static Handler MAIN_HANDLER = new MainHandler(Looper.getMainLooper());

    public final static Map<String, Entry> entries = new HashMap<>();

    public static void release(Entry entry) {
        decrementAndRemove(entry);
    }

    public static void decrementAndRemove(Entry entry) {
        synchronized (entries) {
            // Removes the mapping only if it still points at this entry; a different entry stored
            // under the same key is put back.
            if (--entry.refCount == 0) {
                String id = entry.key;
                Entry storedEntry = entries.remove(id);
                if (storedEntry != entry) {
                    // Put the stored entry back.
                    entries.put(id, storedEntry);
                }
            }
        }
    }

    public static void postDelayedTask(String uniqueKey, Runnable work, long delayMs) {
        // An empty key skips the registry, so the work is posted without a token and no reference
        // is taken.
        if ("".equals(uniqueKey)) {
            MAIN_HANDLER.postDelayed(work, delayMs);
            return;
        }

        // postAtTime needs absolute uptime, e.g. an uptime of 10,000 ms plus a 500 ms delay gives
        // 10,500.
        long timeStamp = SystemClock.uptimeMillis() + delayMs;
        MAIN_HANDLER.postAtTime(work, acquire(uniqueKey), timeStamp);
    }

    public static Entry acquire(String key) {
        synchronized (entries) {
            Entry entry = entries.get(key);
            if (entry == null) {
                entry = new Entry(key);
                entries.put(key, entry);
            }
            ++entry.refCount;
            return entry;
        }
    }

    static final class Entry {
        public final String key;
        public int refCount = 0;

        public Entry(String key) {
            this.key = key;
        }
    }




}
