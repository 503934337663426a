package lib.common.core.feature.data.record;

/**
 * The record a download task carries (DownloadTask.info); what is kept of finished downloads is
 * DownloadRecordStore's.
 */
public class DownloadRecord {
}
