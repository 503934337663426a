/*
 * Shows a short toast confirming the cache was cleared; ClearCacheTask runs it on the UI thread.
 */
package app.accountmanage.listener;

import app.device.CommonUtils;

public class ClearCacheToastTask implements Runnable {
  public final ClearCacheTask task;

  public ClearCacheToastTask(ClearCacheTask task) {
    this.task = task;
  }

  @Override public void run() {
    CommonUtils.showShortToast("成功清除缓存");
  }
}
