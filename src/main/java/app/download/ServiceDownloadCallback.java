/*
 * Bridges download threads to the service's handler. Each outcome is packed into a Message with
 * the handler's event code in arg1 and posted to service.handler, so the follow-up work runs on
 * that handler's looper instead of the download thread. After posting, each one calls
 * startPendingDownloads so the next queued download can begin.
 */
package app.download;

import android.os.Bundle;
import android.os.Message;

import cn.lannenia.wlwalk.other.service.DownloadMarketService;

public class ServiceDownloadCallback implements DownloadMarketService.EventListener {

    public final DownloadMarketService service;

    public ServiceDownloadCallback(DownloadMarketService service) {
        this.service = service;
    }

    @Override
    public void onStatusChanged(int taskId, String url){
        Message msg = new Message();
            msg.arg1 = DownloadHandler.DOWNLOAD_CANCEL;
            Bundle bundle = new Bundle();
            bundle.putInt("taskId", taskId);
            bundle.putString("netUrl", url);
            msg.setData(bundle);
            service.handler.sendMessage(msg);
            service.startPendingDownloads(service);
        }

        @Override
        public void onDownloadReady(String url) {}

        @Override
        public void onProgress(int taskId, int notificationId, String url) {}

        @Override
        public void onDownloadError(String url) {
            Message msg = new Message();
            msg.arg1 = DownloadHandler.DOWNLOAD_ERROR;
            Bundle bundle = new Bundle();
            bundle.putString("netUrl", url);
            msg.setData(bundle);
            service.handler.sendMessage(msg);
            service.startPendingDownloads(service);
        }

        @Override
        public void onInstallFinish(String url) {}

        @Override
        public void onInstallStart(String localPath, String url) {
            Message msg = new Message();
            msg.arg1 = DownloadHandler.DOWNLOAD_FINISH;
            Bundle bundle = new Bundle();
            bundle.putString("netUrl", url);
            bundle.putString("localPath", localPath);
            msg.setData(bundle);
            service.handler.sendMessage(msg);
            service.startPendingDownloads(service);
        }
	}
