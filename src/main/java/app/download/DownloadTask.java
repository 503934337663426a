/*
 * Holds the mutable record for one download, kept in DownloadTaskManager's list and matched by
 * url. Threads and the handler read and write its fields directly. In the code state moves from 0
 * to 1 (downloading) to 3 (unzipping) to 2 (done), or to 404 on failure. totalBytes starts at 1,
 * the value addTask restores when a failed task is restarted.
 */
package app.download;

import android.app.Notification;

import lib.common.core.feature.data.record.DownloadRecord;

import java.util.ArrayList;

public class DownloadTask {
	public int priority = 0;
	public int notifyId = 3;
	public String title = "";
	public String url = ""; //下载地址
	public boolean autoInstall = false;
	public String localPath = "";
	public long startTime = 0;
	public long totalBytes = 1; //下载文件总字节
	public long downloadedBytes = 0; //已下载字节
	public int state = 0; //下载状态，0为初始态；1为下载中；2为下载成功；3为解压中；404为下载失败；
	public String appName = "";
	public String packageName = "";
	public ArrayList<String> urls = new ArrayList<String>();
	public ArrayList<String> backupUrls = new ArrayList<String>();
	public String fileMd5 = "";
	public String savePath = ""; //解压后的目录
	public Notification notification = null;
	public boolean paused = false;
	
	public boolean checkSignature = false;
	public String expectedSignature = "";
	public boolean silent = false;
	public boolean showNotification = true;

	public int retries = 0;
	public String extra = "";
	public DownloadRecord info;
	public int errorCode = -1;

}
