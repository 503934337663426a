/*
 * Shows the save-succeeded toast when posted to the main thread by SaveImageTask after saveBitmap
 * returns a path.
 */
package app.web.client;

import cn.lannenia.wlwalk.R;

import app.device.CommonUtils;

public class SaveSuccessRunnable implements Runnable {
    public final SaveImageTask task;

    public SaveSuccessRunnable(SaveImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        CommonUtils.showShortToastRes(R.string.save_to_photo_success);
    }
}
