package lib.common.core.feature.data.record;

/**
 * A finished download: its title, where the file lies and when it finished.
 */
public class DownloadRecord {
    public String title;
    public String filePath;
    public long finishTime;
}
