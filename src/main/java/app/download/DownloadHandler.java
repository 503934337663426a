/*
 * Turns download events into notification, listener and install work for the download service,
 * running them on the looper it is given. Events arrive as messages keyed by arg1. Download
 * threads report through ServiceDownloadCallback, which posts the cancel, error and finish codes,
 * and the public codes can be posted by other classes. Every branch looks tasks up by URL in the
 * shared DownloadTaskManager list. Cancel and finish remove the task after reading it, so a later
 * lookup for that URL gets a blank task.
 */
package app.download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.other.service.DialogActivity;
import cn.lannenia.wlwalk.other.service.DownloadMarketService;

import app.device.CommonUtils;
import app.device.apk.ApkInstaller;
import app.device.apk.ApkVerifier;
import lib.common.core.feature.data.record.DownloadRecordStore;

import java.io.File;

public class DownloadHandler extends Handler {

    public final DownloadMarketService service;

    public DownloadHandler(DownloadMarketService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // The event code travels in arg1 rather than what. Cancel, error and finish carry a
        // Bundle, while restart carries the URL in msg.obj.
        switch (msg.arg1) {
        case DOWNLOAD_CANCEL:
            Bundle data = msg.getData();
            String url = data.getString("netUrl");
            int taskId = data.getInt("taskId");
            // The task is fetched before it is removed so its name and save path can still go to
            // the status listener. If the URL is not listed, findTask returns a blank task, so
            // these fields are empty strings rather than null.
            DownloadTask task = DownloadTaskManager.findTask(url);
            DownloadTaskManager.removeTask(url);
            // The notification is cancelled by the taskId carried in the message, which is the id
            // the thread was created with, not the task's notifyId.
            DownloadMarketService.forwardCancelNotification(service, taskId);

            // A cancel reaches the status listener as a failure, while the download callback gets
            // its own cancel event.
            if(DownloadMarketService.getStatusListener()!=null)
                DownloadMarketService.getStatusListener().onDownloadFailed(url, task.appName, task.savePath);

            if(DownloadMarketService.getDownloadCallback()!=null)
                DownloadMarketService.getDownloadCallback().onDownloadCancel(url);
            break;
        case DOWNLOAD_ERROR:
            data = msg.getData();
            url = data.getString("netUrl");
            task = DownloadTaskManager.findTask(url);
            // After an error the task stays in the list with the state 404 that the thread set, so
            // its notification is refreshed rather than removed. A later addTask for the same URL
            // can reset it.
            DownloadMarketService.forwardNotificationUpdate(service, task);

            if(DownloadMarketService.getStatusListener()!=null)
                DownloadMarketService.getStatusListener().onDownloadFailed(url, task.appName, task.savePath);
            break;
        case DOWNLOAD_FINISH: {
            Bundle finishedData = msg.getData();
            String finishedUrl = finishedData.getString("netUrl");
            DownloadTask finishedTask = DownloadTaskManager.findTask(finishedUrl);
            // Finish cancels by the task's notifyId, unlike cancel, which uses the message's
            // taskId.
            DownloadMarketService.forwardCancelNotification(service, finishedTask.notifyId);
            DownloadTaskManager.removeTask(finishedUrl);

            String localPath = finishedData.getString("localPath");
            // Every finished download is recorded with its title, path and current time, whatever
            // the file type and before any APK check can delete the file.
            DownloadRecordStore.getInstance(service).save(finishedTask.title, localPath, System.currentTimeMillis());
            if (DownloadMarketService.getDownloadCallback() != null) {
                DownloadMarketService.getDownloadCallback().onDownloadFinish(finishedUrl, localPath);
            }
            // Only paths ending in .apk, in any letter case, go through install or rejection.
            // Other files stay where they were saved.
            if (!TextUtils.isEmpty(localPath) && localPath.toLowerCase().endsWith(".apk")) {
                // An APK is accepted when no signature is expected, or when checkSignature is on
                // and ApkVerifier confirms the expected one. For example, a non-empty
                // expectedSignature with checkSignature false takes the else branch, and the file
                // is deleted.
                if (TextUtils.isEmpty(finishedTask.expectedSignature)
                        || (finishedTask.checkSignature && ApkVerifier.verify(localPath, finishedTask.expectedSignature))) {
                    if (!finishedTask.silent) {
                        ApkInstaller.install(service.getApplicationContext(), localPath);
                    }
                } else {
                    // silent suppresses both the installer and this toast, but not the deletion.
                    if (!finishedTask.silent) {
                        CommonUtils.showShortToastRes(R.string.apk_error);
                    }
                    File file = new File(localPath);
                    file.delete();
                }
            }
            // Success is reported after the install step whatever its outcome, using the task's
            // url field rather than the URL from the message.
            if (DownloadMarketService.getStatusListener() != null) {
                DownloadMarketService.getStatusListener().onDownloadSuccess(finishedTask.url, finishedTask.appName, finishedTask.savePath);
            }
            break;
        }
        case CHECK_NOTI_RUNNING:
            // The condition groups as (lone task and state 0) or state 1 or state 3. Any
            // downloading or unzipping task keeps the check alive, and a single task still in
            // state 0 also makes the service start pending downloads.
            boolean toStop = true;
            for(final DownloadTask t : DownloadTaskManager.tasks){
                if(DownloadTaskManager.tasks.size()==1 && t.state==0 || t.state==1 || t.state==3){
                    toStop = false;
                    DownloadMarketService.forwardNotificationUpdate(service, t);
                    if(DownloadTaskManager.tasks.size()==1 && t.state==0)
                        service.startPendingDownloads(service);
                }
            }
            // While any task is active the check is rescheduled through the service's delay
            // handler with 500; once none is, the service's started flag is cleared and the loop
            // ends.
            if(!toStop)
                DownloadMarketService.getDelayHandler(service).scheduleDelayed(500);
            else
                DownloadMarketService.setStarted(service, false);
            break;
        case STOP_WAIT:
            service.stopSelf();
            break;
        case RESTART_DOWNLOAD:
            url = (String) msg.obj;
            task = DownloadTaskManager.findTask(url);
            //启UI界面
            Intent intent = new Intent(service, DialogActivity.class);
            // Opens DialogActivity with one of two prompts: state 404 gets the second prompt and
            // every other state gets the first. The raw state and the URL travel with it so the
            // dialog's confirm button can broadcast the URL back.
            if(task.state!=404)
                intent.putExtra("message", "是否停止下载?");
            else
                intent.putExtra("message", "是否重新下载?");
            intent.putExtra("isDownloading", task.state);
            intent.putExtra("netUrl", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // NEW_TASK is required because the activity is started from a service context rather
            // than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
            break;
        }
    }

    /**
     * These three codes are package-private, so they are posted from inside this package, as
     * ServiceDownloadCallback does.
     */
    static final int DOWNLOAD_CANCEL = 83;
    static final int DOWNLOAD_ERROR = 84;
    static final int DOWNLOAD_FINISH = 82;
    public static final int CHECK_NOTI_RUNNING = 81;
    public static final int STOP_WAIT = 80;
    public static final int RESTART_DOWNLOAD = 90;
}
