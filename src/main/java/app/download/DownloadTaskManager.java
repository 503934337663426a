/*
 * Keeps the process-wide list of download tasks, along with the URL-keyed lookups and updates that
 * threads, the handler and the service make on it. Each accessor scans for the first task whose
 * url equals the one given. The setters return whether a task was found, and DownloadThread relies
 * on this to notice that a task was removed mid-download and stop.
 */
package app.download;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class DownloadTaskManager {

	// Download threads walk it while the main thread adds and removes tasks, so whatever walks it
	// off the main thread holds this class's lock, as the methods below do
	public static ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
	public static int maxRetries = 3;
	/**
	 * retryCount starts equal to maxRetries, and DownloadThread increments it only while it is
	 * below maxRetries.
	 */
	public static int retryCount = maxRetries;

	/**
	 * Returns one more than the largest notifyId in the list, with a floor that makes the smallest
	 * result 50. For example, ids 3 and 57 give 58, and an empty list gives 50.
	 */
	public static synchronized int nextNotificationId() {
		int maxId = 49;
		for(DownloadTask t : tasks){
			if(t.notifyId>maxId)
				maxId = t.notifyId;
		}
		maxId++;
		return maxId;
	}

	public static synchronized boolean setState(String url, int state) {
		int n = tasks.size();
		int i = 0;
		while(i<n){
			if(tasks.get(i).url.equals(url)){
				tasks.get(i).state = state;
				break;
			}
			i++;
		}
		// i stops short of n only on a match, so the result is true exactly when a task was
		// updated.
		return i<n;
	}

	/**
	 * Sizes arrive as int and widen into the long field. A -1 from an unknown content length is
	 * stored as it is.
	 */
	public static synchronized boolean setTotalBytes(String url, int size) {
		int n = tasks.size();
		int i = 0;
		while(i<n){
			if(tasks.get(i).url.equals(url)){
				tasks.get(i).totalBytes = size;
				break;
			}
			i++;
		}
		return i<n;
	}

	public static synchronized boolean setDownloadedBytes(String url, int size) {
		int n = tasks.size();
		int i = 0;
		while(i<n){
			if(tasks.get(i).url.equals(url)){
				tasks.get(i).downloadedBytes = size;
				break;
			}
			i++;
		}
		return i<n;
	}

	/**
	 * Never returns null. On a miss it returns a fresh blank task that is not added to the list,
	 * so writes to it are lost, and callers can tell a miss only by its empty url.
	 */
	public static synchronized DownloadTask findTask(String netUrl) {
		int n = tasks.size();
		int i = 0;
		while(i<n){
			if(tasks.get(i).url.equals(netUrl)){
				return tasks.get(i);
			}
		i++;
		}
		DownloadTask task = new DownloadTask();
		return task;
	}

	/**
	 * Removes only the first match. addTask never stores a second task with the same url, so no
	 * further match can remain.
	 */
	public static synchronized boolean removeTask(String netUrl) {
		int n = tasks.size();
		int i = 0;
		while(i<n){
			if(tasks.get(i).url.equals(netUrl)){
				tasks.remove(i);
				break;
			}
		i++;
		}
		return i<n;
	}

	public static synchronized boolean setSavePath(String url, String path) {
		int n = tasks.size();
		int i = 0;
		while(i<n){
			if(tasks.get(i).url.equals(url)){
				tasks.get(i).savePath = path;
				break;
			}
			i++;
		}
		return i<n;
	}

	/**
	 * A task with a new url is appended. For an existing url the passed task is dropped. If the
	 * existing task had failed (404), it is reset to state 0 with its progress cleared so it can
	 * run again; other states are left untouched.
	 */
	public static synchronized void addTask(DownloadTask task){
		boolean found = false;
		for(DownloadTask t : tasks){
			if(t.url.equals(task.url)){
				found = true;
				if(t.state==404){
					t.state = 0;
					t.downloadedBytes = 0;
					t.totalBytes = 1;
				}
				break;
			}
		}
		if(!found){
			tasks.add(task);
		}
	}

	/**
	 * Builds a local path from the URL's last path segment with the query dropped. The folder is
	 * download/ on external storage when that is mounted, otherwise the download cache directory.
	 * For example, a URL ending in /a/b.apk?x=1 gives b.apk in that folder. It touches no shared
	 * state, so it is not synchronized.
	 */
	public static String getDownloadPath(String url){
		String downloadPath = "";
		String sdState = Environment.getExternalStorageState();
    	if(sdState.equals(Environment.MEDIA_MOUNTED)){
    		File dir = Environment.getExternalStorageDirectory();
    		downloadPath = dir.getPath()+"/download/";
    	}else{
    		File dir = Environment.getDownloadCacheDirectory();
    		downloadPath = dir.getPath()+"/";
    	}
        String filename = "";
        if(url.contains("?")){
            String tmp = url.substring(0, url.indexOf("?"));
            int index = tmp.lastIndexOf("/");
            filename = tmp.substring(index+1);
        }else{
            int index = url.lastIndexOf("/");
            filename = url.substring(index+1);
        }
        return downloadPath+filename;
	}
}
