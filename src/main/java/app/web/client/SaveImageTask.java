/*
 * Saves an image to the device gallery in the background. The task picks a target folder, obtains
 * a bitmap either from inline base64 data or by downloading the URL, and writes it with
 * CommonUtils. It then asks the media scanner to index the file and posts a success or failure
 * toast to the activity's main thread.
 */
package app.web.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import cn.lannenia.wlwalk.component.base.webview.EtX5WebView;

import app.device.CommonUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 将图片保存到相册的后台任务。
 *
 * <p>完成后在主线程弹出成功或失败提示。</p>
 */
public class SaveImageTask implements Runnable {

    public final EtX5WebView webView;
    public final String url;

    public SaveImageTask(EtX5WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            String path;
            // DCIM/Camera is preferred; the Pictures folder is used only when Camera is absent and
            // cannot be created.
            File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");

            if (!file.exists()) {
                if (file.mkdirs()) {
                    //创建成功
                    path = file.getAbsolutePath();
                } else {
                    //创建失败，改用 Pictures 目录
                    file = new File(Environment.getExternalStorageDirectory() + "/Pictures");

                    if (!file.exists()) {
                        // The result of mkdirs is ignored here, so the Pictures path is used
                        // whether or not creation succeeded.
                        file.mkdirs();
                    }

                    path = file.getAbsolutePath();
                }
            } else {
                path = file.getAbsolutePath();
            }

            Bitmap bitmap;
            // Any URL containing "base64" is treated as inline data and decoded from its last
            // comma onward, with no network access.
            if (url.contains("base64")) {
                String b = url.substring(url.lastIndexOf(","));// 该字符串为图片的base64字符串
                byte[] bt = Base64.decode(b, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length);
            } else {
                // Android rejects network I/O on the main thread, so this task must be run off it;
                // results come back through runOnUiThread.
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                int lenght = conn.getContentLength();//获取文件大小
                conn.connect();
                InputStream is = conn.getInputStream();
                // getContentLength returns -1 when the length is unknown, so the buffer is sized
                // to the content only when it is positive.
                BufferedInputStream bis = lenght > 0 ? new BufferedInputStream(is, lenght) : new BufferedInputStream(is);//输入流读文件
                try {
                    //将流转换为图片
                    bitmap = BitmapFactory.decodeStream(bis);
                } finally {
                    // The finally block releases the stream and connection even when decoding
                    // throws.
                    bis.close();
                    is.close();
                    conn.disconnect();
                }
            }

            String filePath = CommonUtils.saveBitmap(path, bitmap);
            // An empty path from saveBitmap means the write failed, so no scan is requested and
            // the failure toast is chosen below.
            if (!TextUtils.isEmpty(filePath)) {
                //通知更新相册
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(filePath));
                intent.setData(uri);
                EtX5WebView.getActivity(webView).sendBroadcast(intent);
            }
            EtX5WebView.getActivity(webView).runOnUiThread(TextUtils.isEmpty(filePath) ? new SaveFailRunnable(this) : new SaveSuccessRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, from the folder setup through decoding and saving, ends in the
            // failure toast on the main thread.
            EtX5WebView.getActivity(webView).runOnUiThread(new SaveFailRunnable(this));
        }
    }
}
