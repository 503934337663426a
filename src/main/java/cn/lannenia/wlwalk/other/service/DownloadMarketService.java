/*
 * Runs a queue of app downloads held in DownloadTaskManager. Static entry methods build a
 * DownloadTask with a priority and a fresh notification id, add it to the queue, and start the
 * service, whose onStart rescans the queue in startPendingDownloads. The scan starts a
 * DownloadThread for each waiting, unfinished task while retryCount allows, marks the task state 1
 * and decrements retryCount, and each thread reports to eventListener, a ServiceDownloadCallback
 * bound to this service. Per-task notifications are built lazily in updateNotification, and their
 * tap and swipe broadcasts, plus DIALOG_ACTION, come back to NotificationReceiver. A DelayHandler
 * forwards delayed ticks to the main-looper DownloadHandler as CHECK_NOTI_RUNNING, and a scan
 * sends STOP_WAIT when paused or when the queue is idle.
 */
package cn.lannenia.wlwalk.other.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.other.Constance;

import lib.common.core.feature.data.record.DownloadRecord;
import lib.common.core.feature.data.record.DownloadRecordStore;
import app.download.DownloadHandler;
import app.download.DownloadStartToast;
import app.download.DownloadTask;
import app.download.DownloadTaskManager;
import app.download.DownloadThread;
import app.download.ServiceDownloadCallback;
import app.device.CommonUtils;
import app.common.base.util.file.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 下载服务
 */

public class DownloadMarketService extends Service {

    /**
     * Index into DownloadTaskManager.tasks during a scan; reset to 0 when each scan starts and
     * left at the list size when it ends.
     */
    public int currentIndex = 0;
    /**
     * Title of the task the last scan examined; empty until a scan has seen a task.
     */
    public String currentAppName = "";
    /**
     * Set true in onCreate once the first tick is scheduled; when a scan finds it false it
     * schedules another 1000 ms tick before starting a thread, and setStarted lets other classes
     * change it.
     */
    public boolean started = false;
    public DelayHandler delayHandler;
    /**
     * Service-wide flag, separate from DownloadTask.paused; while true, every scan ends by sending
     * STOP_WAIT to handler.
     */
    public boolean paused = false;

    /**
     * Receives the events of every DownloadThread this service starts.
     */
    public EventListener eventListener;
    public NotificationReceiver receiver;

    /**
     * Actions set on each notification's tap and swipe-away PendingIntents and matched in
     * NotificationReceiver; DIALOG_ACTION is static so other classes can build that broadcast too.
     */
    public final String clickAction = "action_notification_click";
    public final String clearAction = "action_notification_clear";
    public static final String DIALOG_ACTION = "action_notification_dialog";

    /**
     * Bound to the main looper, so its messages run on the main thread no matter which thread,
     * download threads included, sends them.
     */
    public Handler handler;
    /**
     * Static, so one callback is shared by all instances and outlives any single service; each
     * setter call replaces the previous value.
     */
    public static DownloadCallback downloadCallback;
    public static StatusListener statusListener;

    /**
     * Both collaborators receive this instance before onCreate runs; the handler names the main
     * looper explicitly instead of taking the constructing thread's looper.
     */
    public DownloadMarketService() {
        eventListener = new ServiceDownloadCallback(this);
        handler = new DownloadHandler(this, Looper.getMainLooper());
    }

    /**
     * Reports the task to downloadCallback on every call, silent tasks included, then builds the
     * notification on first use, caches it in task.notification, and refreshes its progress bar,
     * status text and percent before reposting it under the task's notifyId.
     */
    private void updateNotification(DownloadTask task) {
        if (downloadCallback != null) {
            downloadCallback.onTaskChanged(task);
        }
        // 静默或者showNotification == false不显示通知
        if (task.silent || !task.showNotification) return;
        NotificationManager manager = (NotificationManager) getSystemService(android.content.Context
                .NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (task.notification == null) {
            NotificationCompat.Builder builder;
            final String channelID = "wlsq_down_apk";
            // Re-creating a channel with an existing id does not duplicate it, so repeating this
            // for each new task registers the channel once; before Android O the builder ignores
            // the channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelID, "wlcc", NotificationManager.IMPORTANCE_LOW);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                channel.enableLights(false);
                channel.enableVibration(false);
                builder = new NotificationCompat.Builder(getApplicationContext(), channelID);
                manager.createNotificationChannel(channel);
            } else {
                builder = new NotificationCompat.Builder(getApplicationContext(), channelID);
            }

            // Only the first post alerts; later notify calls for the same id just update the
            // content.
            builder.setOnlyAlertOnce(true);
            builder.setSmallIcon(android.R.drawable.stat_sys_download);
            builder.setTicker("开始下载");
            task.notification = builder.build();
            // setPackage limits the broadcast to this app, matching the not-exported receiver;
            // request code notifyId keeps each task's intent separate, and FLAG_UPDATE_CURRENT
            // refreshes its netUrl extra.
            final Intent intent = new Intent(clickAction);
            intent.setPackage(getPackageName());
            intent.putExtra("netUrl", task.url);
            task.notification.contentIntent = PendingIntent.getBroadcast(this, task.notifyId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Shares the request code with the tap intent but uses a different action, so the two
            // PendingIntents stay distinct; swiping any task's notification away sends
            // clearAction.
            final Intent clearIntent = new Intent(clearAction);
            clearIntent.setPackage(getPackageName());
            task.notification.deleteIntent = PendingIntent.getBroadcast(this, task.notifyId,
                    clearIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            task.notification.contentView = new RemoteViews(getPackageName(), R.layout.market_notification_layout);
        }
        // Percent for the bar, e.g. 250 of 1000 bytes gives 25.
        int progress = (int) (task.downloadedBytes * 1f / task.totalBytes * 100);
        task.notification.contentView.setProgressBar(R.id.progressbar_notification, 100, progress, false);
        // Status text by state: 0 waiting, 1 and 2 the title alone, 3 unpacking, 404 failed; any
        // other state keeps the previous text.
        switch (task.state) {
            case 0:
                task.notification.contentView.setTextViewText(R.id.tv_notification_appName, task.title + "等待下载...");
                break;
            case 1:
            case 2:
                task.notification.contentView.setTextViewText(R.id.tv_notification_appName, task.title);
                break;
            case 3:
                task.notification.contentView.setTextViewText(R.id.tv_notification_appName, "正在解压...");
                break;
            case 404:
                task.notification.contentView.setTextViewText(R.id.tv_notification_appName, task.title + "下载失败");
                break;
        }

        // The percent label uses the same ratio, e.g. 999 of 1000 bytes shows 99%, and is not
        // updated while the total is still 0.
        if (task.totalBytes != 0) {
            task.notification.contentView.setTextViewText(R.id.tv_notification_progressValue, task.downloadedBytes * 100 / task.totalBytes + "%");
        }

        manager.notify(task.notifyId, task.notification);
    }

    /**
     * Removes the notification, then tells downloadCallback with a null url because only the id is
     * known here.
     */
    private void cancelNotification(int id) {
        NotificationManager manager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }

        if (downloadCallback != null) {
            downloadCallback.onDownloadCancel(null);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The first delayed tick fires after 1000 ms and reaches handler as CHECK_NOTI_RUNNING.
        delayHandler = new DelayHandler();
        // Created here on the main thread, so the no-argument Handler constructor binds it to the
        // main looper.
        delayHandler.scheduleDelayed(1000);
        started = true;
        receiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(clearAction);
        filter.addAction(clickAction);
        filter.addAction(DIALOG_ACTION);
        // From API 33 the flag overload keeps broadcasts from other apps out; the notification
        // intents name this package, so they still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Drops pending messages and ticks so none are handled after the service is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    //清理
    public void onDialogConfirmed(String url) {
        // Both branches drop the task and cancel its notification; a failed task (state 404) is
        // then queued again through startDownload, which gives it a new notifyId and priority 1
        // and carries over only title, autoInstall, localPath, url and appName.
        if (TextUtils.isEmpty(url)) return;
        DownloadTask task = DownloadTaskManager.findTask(url);
        if (task.state != 404) {
            //移除任务
            DownloadTaskManager.removeTask(task.url);
            cancelNotification(task.notifyId);
        } else {
            //移除任务
            DownloadTaskManager.removeTask(task.url);
            //取消通知
            cancelNotification(task.notifyId);
            //重新添加任务
            startDownload(this, task.title, task.autoInstall, task.localPath, task.url, task.appName);
        }
    }


    public static void setDownloadCallback(DownloadCallback downloadCallback) {
        DownloadMarketService.downloadCallback = downloadCallback;
    }

    public static DownloadCallback getDownloadCallback() {
        return downloadCallback;
    }

    /**
     * onTaskChanged fires on every updateNotification call, and cancelNotification calls
     * onDownloadCancel with null.
     */
    public interface DownloadCallback {
        void onTaskChanged(DownloadTask task);

        void onDownloadStart(String url);

        /**
         * 参数为finalTaskUrl和localPath
         */
        void onDownloadFinish(String finalTaskUrl, String localPath);

        void onDownloadCancel(String finalTaskUrl);
    }


    public static void setStatusListener(StatusListener statusListener) {
        DownloadMarketService.statusListener = statusListener;
    }

    public static StatusListener getStatusListener() {
        return statusListener;
    }

    /**
     * onTaskQueued is sent when a scan starts a task's thread; the clear broadcast calls
     * onDownloadSuccess with three empty strings.
     */
    public interface StatusListener {
        void onTaskQueued(String netUrl);

        void onDownloadSuccess(String netUrl, String appName, String savePath);

        void onDownloadFailed(String netUrl, String appName, String savePath);
    }

    /**
     * The default onStartCommand calls onStart, so every startService call, one per enqueued task,
     * triggers a scan.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        startPendingDownloads(this);
        super.onStart(intent, startId);
    }

    /**
     * One pass over the whole queue: each waiting task gets its waiting notification posted once,
     * with task.paused recording that it was posted, and each unfinished waiting task gets a
     * thread while retryCount is above 0. E.g. with retryCount 2 and three waiting tasks, the
     * first two start and the third waits for a later scan.
     */
    public void startPendingDownloads(Context context) {
        // Also called on download threads (ServiceDownloadCallback) while the main thread removes tasks
        synchronized (DownloadTaskManager.class) {
            currentIndex = 0;
            while (currentIndex < DownloadTaskManager.tasks.size()) {
                DownloadTask task = DownloadTaskManager.tasks.get(currentIndex);
                currentAppName = task.title;
                if (task.state == 0
                        && !task.paused) {
                    task.paused = true;
                    updateNotification(task);
                }
                if ((task.downloadedBytes < task.totalBytes)
                        && DownloadTaskManager.tasks.get(currentIndex).state == 0
                        && DownloadTaskManager.retryCount > 0) {
                    if (!started) {
                        delayHandler.scheduleDelayed(1000);
                    }
                    File parent;
                    // With storage permission the file goes under Constance.APK_PATH, otherwise
                    // under the app's cache directory; the path handed to the thread ends with a
                    // separator.
                    int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission == PackageManager.PERMISSION_GRANTED) {
                        parent = new File(Constance.APK_PATH);
                    } else {
                        parent = context.getCacheDir();
                    }
                    FileUtils.ensureDirectory(parent);
                    DownloadThread downloadThread = new DownloadThread(context, task.notifyId, task.autoInstall, task.localPath,
                            task.url, eventListener, parent.getAbsolutePath() + File.separator);
                    // Each started thread uses up one unit of the shared retry budget.
                    DownloadTaskManager.retryCount--;
                    // Marked started here, not in the thread, so a rescan before it runs skips the task.
                    task.state = 1;
                    downloadThread.start();
                    if (statusListener != null) statusListener.onTaskQueued(task.url);
                }
                currentIndex++;
            }
        }
        // Both branches send STOP_WAIT: either when paused, or when the queue is empty and
        // retryCount equals maxRetries.
        if (paused) {
            Message message = new Message();
            message.arg1 = DownloadHandler.STOP_WAIT;
            handler.sendMessage(message);
        } else if (DownloadTaskManager.retryCount == DownloadTaskManager.maxRetries && DownloadTaskManager.tasks.size() == 0) {
            Message message = new Message();
            message.arg1 = DownloadHandler.STOP_WAIT;
            handler.sendMessage(message);
            Log.e("DownloadMarketService", ">>>> STOP >>>>>>>>");
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; as a context-registered receiver with
     * no handler given, onReceive runs on the main thread.
     */
    public class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A tap passes the task's url to handler as RESTART_DOWNLOAD instead of acting here.
            if (TextUtils.equals(intent.getAction(), clickAction)) {
                String netUrl = intent.getStringExtra("netUrl");
                Message message = new Message();
                message.arg1 = DownloadHandler.RESTART_DOWNLOAD;
                message.obj = netUrl;
                handler.sendMessage(message);
            } else if (TextUtils.equals(intent.getAction(), clearAction)) {
                // Walks backwards so that, if removeTask shrinks tasks, the indexes still to visit
                // stay valid; only failed tasks (state 404) are removed and their notifications
                // cancelled.
                for (int i = DownloadTaskManager.tasks.size() - 1; i >= 0; i--) {
                    DownloadTask task = DownloadTaskManager.tasks.get(i);
                    if (task.state == 404) {
                        DownloadTaskManager.removeTask(task.url);
                        forwardCancelNotification(DownloadMarketService.this, task.notifyId);
                    }
                }
                // After a swipe-away, every remaining task's notification is posted again.
                for (int i = 0; i < DownloadTaskManager.tasks.size(); i++) {
                    forwardNotificationUpdate(DownloadMarketService.this, DownloadTaskManager.tasks.get(i));
                }
                if (getStatusListener() != null) {
                    getStatusListener().onDownloadSuccess("", "", "");
                }
            } else if (TextUtils.equals(intent.getAction(), DIALOG_ACTION)) {
                onDialogConfirmed(intent.getStringExtra("netUrl"));
            }
        }
    }

    /**
     * Static bridges that let other classes reach the private notification methods of a given
     * instance.
     */
    public static void forwardCancelNotification(DownloadMarketService service, int notifyId) {
        service.cancelNotification(notifyId);
    }

    public static void forwardNotificationUpdate(DownloadMarketService service, DownloadTask task) {
        service.updateNotification(task);
    }

    public static DelayHandler getDelayHandler(DownloadMarketService service) {
        return service.delayHandler;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setStarted(DownloadMarketService service, boolean started) {
        service.started = started;
        return started;
    }

    /**
     * Handed to each DownloadThread; this service's implementation is the ServiceDownloadCallback
     * made in the constructor.
     */
    public interface EventListener {
        void onDownloadReady(String netUrl);

        void onProgress(int current, int max, String localPath);

        void onInstallStart(String localPath, String netUrl);

        void onDownloadError(String netUrl);

        void onStatusChanged(int taskId, String netUrl);

        void onInstallFinish(String netUrl);
    }

    //下载延时
    public class DelayHandler extends Handler {

        /**
         * Removes any pending tick first, so at most one is queued; e.g. calls at 0 ms and 500 ms
         * with 1000 ms leave a single tick at 1500 ms.
         */
        public void scheduleDelayed(long delayTime) {
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayTime);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each tick is forwarded to the main-looper handler as CHECK_NOTI_RUNNING.
            Message message = new Message();
            message.arg1 = DownloadHandler.CHECK_NOTI_RUNNING;
            handler.sendMessage(message);
        }
    }

    /********************************************************************************************/
    public static void startDownload(Context context, String title, boolean autoInstall, String localPath, String netUrl, String appName) {
        // Non-silent shortcut, so the task can show notifications.
        startDownloadWithFlag(context, title, autoInstall, localPath, netUrl, appName, false);
    }

    /**
     * Silent tasks never get a notification in updateNotification, but downloadCallback still sees
     * each change. A failure to start the service is only logged, and the task stays in the queue
     * for the next scan.
     */
    public static void startDownloadWithFlag(Context context, String title, boolean autoInstall, String localPath, String netUrl, String appName, boolean silent) {
        DownloadTask task = new DownloadTask();
        task.priority = 1;
        task.notifyId = DownloadTaskManager.nextNotificationId();
        task.title = title;
        task.url = netUrl;
        task.autoInstall = autoInstall;
        task.localPath = localPath;
        task.appName = appName;
        task.silent = silent;
        DownloadTaskManager.addTask(task);
        try {
            context.startService(new Intent(context, DownloadMarketService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields differ from parameter names: signatureMd5 sets expectedSignature, path sets extra and
     * renameFlag sets errorCode.
     */
    public static void startDownloadWithDetails(Context context, String title, String netUrl, boolean checkSignature,
                                                String signatureMd5, boolean silent, boolean showNotification, int retries, String path, int renameFlag) {
        // Leaves autoInstall, localPath and appName at DownloadTask's defaults; showNotification
        // false hides notifications just as silent does.
        DownloadTask task = new DownloadTask();
        task.priority = 1;
        task.notifyId = DownloadTaskManager.nextNotificationId();
        task.title = title;
        task.url = netUrl;
        task.checkSignature = checkSignature;
        task.expectedSignature = signatureMd5;
        task.silent = silent;
        task.showNotification = showNotification;
        task.retries = retries;
        task.extra = path;
        task.errorCode = renameFlag;
        DownloadTaskManager.addTask(task);
        try {
            context.startService(new Intent(context, DownloadMarketService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Avoids a second fetch where it can: a task already in state 1 or 2 only shows a toast, a
     * file recorded for the same title within three days is opened in the installer, and otherwise
     * a priority-3 task carrying the alternative urls and the MD5 is queued.
     */
    public static void downloadOrInstall(Context context, long startTime, ArrayList<String> urls, ArrayList<String> backupUrls, String fileMd5, String title, String netUrl) {
        DownloadTask task = DownloadTaskManager.findTask(netUrl);
        int state = task.state;
        if ((state == 1) || (state == 2)) {
            CommonUtils.showShortToast("正在下载");
            return;
        }
        long time = DownloadRecordStore.getInstance(context).getFinishTime(title);
        //三天内有同名的下载 直接安装
        if (time != 0 && System.currentTimeMillis() - time < 3 * 24 * 60 * 60 * 1000) {
            String filePath = DownloadRecordStore.getInstance(context).getFilePath(title);
            File file = new File(filePath);
            // If the recorded file is gone, control falls through and the app is downloaded again.
            if (file.exists()) {
                Uri uri = CommonUtils.getFileUri(context, file);
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is required because context may not be an Activity; the read grant lets
                // the installer open the uri.
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    context.startActivity(installIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        // Priority is 3 here, 2 in enqueueDownload and 1 in the startDownload methods.
        DownloadTask newTask = new DownloadTask();
        newTask.priority = 3;
        newTask.notifyId = DownloadTaskManager.nextNotificationId();
        newTask.title = title;
        newTask.url = netUrl;
        newTask.autoInstall = false;
        newTask.localPath = "";
        newTask.appName = "";
        newTask.startTime = startTime;
        newTask.urls = urls;
        newTask.backupUrls = backupUrls;
        newTask.fileMd5 = fileMd5;
        DownloadTaskManager.addTask(newTask);
        context.startService(new Intent(context, DownloadMarketService.class));
        CommonUtils.showShortToast("开始下载");
    }

    public static void enqueueDownload(final Context context, long startTime, String packageName, String title, String netUrl, DownloadRecord
            record) {
        // Priority 2 task tied to a package name and a DownloadRecord; a failure to start the
        // service is only logged.
        DownloadTask task = new DownloadTask();
        task.priority = 2;
        task.notifyId = DownloadTaskManager.nextNotificationId();
        task.title = title;
        task.url = netUrl;
        task.autoInstall = false;
        task.localPath = "";
        task.appName = "";
        task.startTime = startTime;
        task.packageName = packageName;
        task.info = record;
        DownloadTaskManager.addTask(task);
        try {
            context.startService(new Intent(context, DownloadMarketService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context returns without queuing. DownloadStartToast is posted to the main looper, so
     * it runs after the current main-thread work.
     */
    public static void enqueueAndNotify(final Context context, long startTime, String packageName, String title, String netUrl, DownloadRecord info) {
        if (context == null) return;
        enqueueDownload(context, startTime, packageName, title, netUrl, info);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DownloadStartToast());

    }

}
