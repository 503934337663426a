package lib.common.core.feature.data.record;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Finished downloads by title, kept in private preferences.
 */
public class DownloadRecordStore {
    public static DownloadRecordStore instance;
    public final SharedPreferences prefs;

    public DownloadRecordStore(Context context) {
        prefs = context.getSharedPreferences("download_records", Context.MODE_PRIVATE);
    }

    public static synchronized DownloadRecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadRecordStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * When the download of this title finished, or 0 if none did.
     */
    public long getFinishTime(String title) {
        return prefs.getLong(title + ".time", 0);
    }

    public String getFilePath(String title) {
        return prefs.getString(title + ".path", "");
    }

    /**
     * Records that the download of this title finished at finishTime, its file at filePath.
     */
    public void save(String title, String filePath, long finishTime) {
        prefs.edit().putString(title + ".path", filePath).putLong(title + ".time", finishTime).apply();
    }
}
