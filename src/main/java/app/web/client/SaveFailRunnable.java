/*
 * Shows the save-failed toast when posted to the main thread by SaveImageTask after a failed save
 * or any exception.
 */
package app.web.client;

import cn.lannenia.wlwalk.R;

import app.device.CommonUtils;

/**
 * 图片保存失败时在主线程提示。
 */
public class SaveFailRunnable implements Runnable {
    public final SaveImageTask task;

    public SaveFailRunnable(SaveImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        CommonUtils.showShortToastRes(R.string.save_to_photo_fail);
    }
}
