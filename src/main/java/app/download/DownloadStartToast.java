/*
 * A runnable that shows the fixed start-of-download text as a short toast.
 */
package app.download;

import app.device.CommonUtils;

public final class DownloadStartToast implements Runnable {
    @Override
    public void run() {
        CommonUtils.showShortToast("开始下载");
    }
}
