/*
 * Downloads an update APK from the URL given as the first execute argument into a fixed file under
 * the app directory, publishing byte progress as it goes. When the download is judged complete, it
 * installs the file on the main thread. Success needs mounted external storage, a non-null stream
 * and, when the server reported a length, a file of exactly that size. Any exception yields false,
 * so nothing is installed.
 */
package app.update;

import android.os.AsyncTask;

import cn.lannenia.wlwalk.WLwalkApp;
import cn.lannenia.wlwalk.other.Constance;

import app.device.CommonUtils;

import app.device.apk.ApkInstaller;
import app.common.base.util.file.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * apk下载
 */
public class ApkDownloadTask extends AsyncTask<String, Double, Boolean> {
    //文件大小
    public long contentLength;
    /**
     * Set during the download and read later by installApk, which does nothing while it is null.
     */
    public File apkFile;

    @Override
    public Boolean doInBackground(String... params) {
        boolean isSuccess = false;
        try {
            URL url = new URL(params[0]);
            //返回一个 URLConnection 对象，它表示到URL所引用的远程对象的连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //设置超时间为5秒
            conn.setConnectTimeout(5 * 1000);
            //设置读取超时为10秒
            conn.setReadTimeout(10 * 1000);
            //设置连接保持
            conn.setRequestProperty("Connection", "Keep-Alive");
            //返回文件大小
            contentLength = conn.getContentLength();
            // This is checked after the connection is opened but before any file is touched.
            if (!CommonUtils.isExternalStorageMounted()) {
                return false;
            }
            String fileName = Constance.appDir + "wlwalk_update.apk";
            File file = new File(fileName);
            file.getFreeSpace();//获得文件分区的剩余空间
            if (!file.exists()) {
                file.mkdirs();
            }

            apkFile = new File(file.getPath());
            if (apkFile.exists()) {
                FileUtils.deleteFile(apkFile.getPath());
            }
            apkFile.createNewFile();
            InputStream is = conn.getInputStream();
            conn.getContentLength();
            if (is == null) {
                return false;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(apkFile, false);
            try {
                byte[] buffer = new byte[1024 * 2];
                int count;
                double progress = 0;
                while ((count = is.read(buffer)) != -1) {
                    // Progress counts bytes so far and is sent with the total; for example, 2048
                    // and 10000 after the first full buffer, and the total is -1 when no length
                    // was sent.
                    progress += count;
                    publishProgress(progress, (double) contentLength);
                    fileOutputStream.write(buffer, 0, count);
                }
            } finally {
                // The streams and connection are closed even if the copy throws, and the exception
                // still reaches the outer catch, so the result is false.
                fileOutputStream.close();
                is.close();
                conn.disconnect();
            }
            // -1: the server sent no length, so there is none to compare
            if (contentLength != -1 && apkFile.length() != contentLength && apkFile.exists()) {
                apkFile.delete();//下载失败则删除文件
                isSuccess = false;
                return isSuccess;
            } else {
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Comparing with Boolean.TRUE also treats a null result as failure.
        if (Boolean.TRUE.equals(aBoolean)) {
            installApk();
        }
    }

    public void installApk() {
        if (apkFile != null) {
            ApkInstaller.install(WLwalkApp.appContext, apkFile.getPath());
        }
    }

}
