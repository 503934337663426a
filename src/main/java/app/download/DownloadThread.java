/*
 * Downloads one URL on its own thread into saveDir, tracks progress in the shared task list and
 * reports outcomes through an EventListener. run marks the task as downloading and connects.
 * handleResponse then follows 301, 302 and 303 replies by hand, names the file from
 * Content-Disposition or the URL, streams the body to disk and can unzip it. The task list doubles
 * as a cancel signal: when a progress update finds the task gone, the thread stops and calls
 * onStatusChanged. Success ends in onInstallStart, and failure in state 404 plus onDownloadError.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.lannenia.wlwalk.other.service.DownloadMarketService;

import app.network.config.http.HttpClient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class DownloadThread extends Thread {
	
	public int taskId = 0;
	public String saveDir = "";
	public String url = "";
	public boolean needUnzip = false;
	public String unzipDir = "";
	public DownloadMarketService.EventListener callback = null;
	
	
	public DownloadThread(Context context, int taskId, boolean needUnzip, String unzipDir,
						  String url, DownloadMarketService.EventListener callback, String saveDir) {
		this.taskId = taskId;
		this.needUnzip = needUnzip;
		this.unzipDir = unzipDir;
		this.saveDir = saveDir;
		this.url = url;
		this.callback = callback;
	}
	
    /**
     * Opens a new connection to the Location header with the same timeouts and headers, then
     * re-enters handleResponse. Chained redirects therefore recurse until a non-redirect reply,
     * and any exception here propagates to handleResponse's catch.
     */
    private void followRedirect(HttpURLConnection conn) throws Exception{
        String newUrl=conn.getHeaderField("Location");
        android.util.Log.println(android.util.Log.ERROR, "Download", "Download Redirects newUrl:"+newUrl);
        conn.disconnect();
        conn=(HttpURLConnection)new URL(newUrl).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setRequestProperty("Accept-Encoding", "identity");
        conn.setInstanceFollowRedirects(true);
        conn.connect();
        handleResponse(conn);
    }
    
    /**
     * Keeps only the text after the last slash or backslash, so a header name like ../x.apk
     * becomes x.apk, and a bare . or .. becomes empty.
     */
    private static String baseName(String name) {
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        name = name.substring(index + 1);
        if (name.equals(".") || name.equals("..")) {
            return "";
        }
        return name;
    }

    private void handleResponse(HttpURLConnection conn){
    	BufferedOutputStream outStream = null;
    	try{
            int code = conn.getResponseCode();
            android.util.Log.println(android.util.Log.ERROR, "Download", "Download code:"+code);
            URL location = conn.getURL();
            String url_str = location.toString();
            // Redirects are handled before anything is created on disk, so a 3xx reply leaves no
            // file behind.
            boolean redirect = (code==302 || code==301 || code==303);
            
            if(redirect){
                followRedirect(conn);
                return;
            }
            
	        android.util.Log.println(android.util.Log.ERROR, "Download", "Download start");
	        int filesize = conn.getContentLength();
	        // If the task was removed before the body is read, the thread returns without any
	        // callback.
	        if(!DownloadTaskManager.setTotalBytes(url, filesize))
	        	return;
        
	        InputStream is=conn.getInputStream();
	        PushbackInputStream in = new PushbackInputStream(new BufferedInputStream(is, 256));
	        int len;
	        File f = new File(saveDir);
	        if(!f.exists()){
	            f.mkdirs();
	        }
	        //分析下载文件名
	        String filename = conn.getHeaderField("Content-Disposition");
	        // Without a filename= parameter, the name is the last path segment of the connection's
	        // URL with the query dropped. For example, a URL ending in /files/app.apk?v=2 gives
	        // app.apk.
	        if(TextUtils.isEmpty(filename) || !filename.contains("filename=")){
	            if(url_str.contains("?")){
	                String tmp = url_str.substring(0, url_str.indexOf("?"));
	                int index = tmp.lastIndexOf("/");
	                filename = tmp.substring(index+1);
	            }else{
	                int index = url_str.lastIndexOf("/");
	                filename = url_str.substring(index+1);
	            }
	        } else{
	            // Takes the text after filename= up to the next semicolon, URL-decodes it as
	            // UTF-8, strips quotes and reduces it to a base name. For example, attachment;
	            // filename="my%20app.apk" gives my app.apk.
	            int index = filename.indexOf("filename=")+9;
	            filename = filename.substring(index).split(";")[0].trim();
	            //需要URL解码
	            filename = URLDecoder.decode(filename, "UTF-8");
	            filename = filename.replaceAll("\"",  "");
	            filename = baseName(filename);
	        }
	        //保存文件
	        String saveFilename = saveDir + filename;
	        File file = new File(saveFilename);
	        if(!file.exists()){
	            file.createNewFile();
	        }
	        outStream = new BufferedOutputStream(new FileOutputStream(file), 256);
	        byte[] buffer = new byte[128];
	        // onDownloadReady fires once the output file is open, before the first byte is read.
	        if (callback != null)
	    		callback.onDownloadReady(url);
	        int totalBytes = 0; 
	        while ((len = in.read(buffer)) != -1) {
	        	outStream.write(buffer, 0, len);
	        	totalBytes += len;
	        	// Progress is written into the task after every read of up to 128 bytes. A false
	        	// return means the task was removed, which is treated as a cancel: the streams
	        	// close, the partial file stays on disk and onStatusChanged reports it.
	        	if(!DownloadTaskManager.setDownloadedBytes(url, totalBytes)){
	    	        in.close();
	    	        is.close();
	    	        conn.disconnect();
	    	        outStream.close();
	    	        if(DownloadTaskManager.retryCount<DownloadTaskManager.maxRetries)
	    	    		DownloadTaskManager.retryCount++;
	    	        if (callback != null)
	    	    		callback.onStatusChanged(taskId, url);
	    	        return;
	        	}
	        }
	        in.close();
	        is.close();
	        conn.disconnect();
	        outStream.close();
	        // Unzipping happens only for a .zip name, with needUnzip set and a non-empty unzipDir.
	        // State 3 marks the step, onInstallFinish is called before extraction, and the unzip
	        // result becomes the task's savePath.
	        if(filename.toLowerCase().endsWith(".zip")){
		        if(needUnzip && !unzipDir.equals("")){
		        	DownloadTaskManager.setState(url, 3);
			        if (callback != null)
			    		callback.onInstallFinish(url);
		            // An exception from extraction falls into the catch below, so the whole
		            // download is marked failed.
		            String local = ZipUtils.unzip(file.getAbsolutePath(), unzipDir);
		        	DownloadTaskManager.setSavePath(url, local);
		        }
	    	}
	        if(DownloadTaskManager.retryCount<DownloadTaskManager.maxRetries)
	    		DownloadTaskManager.retryCount++;
	       	// State 2 is set only after any unzip, and then onInstallStart passes on the file's
	       	// absolute path.
	       	DownloadTaskManager.setState(url, 2);
	        if (callback != null)
	    		callback.onInstallStart(file.getAbsolutePath(), url);
    	} catch (Exception e) {
	        conn.disconnect();
	        try {
	            if (outStream != null)
	                outStream.close();
	        } catch (Exception ignored) {
	        }
	        if(DownloadTaskManager.retryCount<DownloadTaskManager.maxRetries)
	    		DownloadTaskManager.retryCount++;
	    	DownloadTaskManager.setState(url, 404);
			if (callback != null)
				callback.onDownloadError(url);
    		e.printStackTrace();
    	}
    }

	@Override
	public void run() {
		// State 1 is set before connecting, so the handler's periodic check counts the task as
		// active. Only this first request goes through HttpClient.resolve; redirects use the
		// Location header as given.
		DownloadTaskManager.setState(url, 1);
		try {
			HttpURLConnection conn=(HttpURLConnection)new URL(HttpClient.resolve(url)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// the body is saved as it comes, so it is asked for uncompressed
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.setInstanceFollowRedirects(true);
			conn.connect();
			handleResponse(conn);
		} catch (Exception e) {
	        if(DownloadTaskManager.retryCount<DownloadTaskManager.maxRetries)
	        	DownloadTaskManager.retryCount++;
	    	DownloadTaskManager.setState(url, 404);
			if (callback != null)
				callback.onDownloadError(url);
			e.printStackTrace();
		}
	}
}
