/*
 * Clears the application's cache off the UI thread, then posts a toast task to the settings
 * activity's UI thread.
 */
package app.accountmanage.listener;

import app.device.CacheManager;

public class ClearCacheTask implements Runnable {
  public final SettingCacheCallback callback;

  public ClearCacheTask(SettingCacheCallback callback) {
    this.callback = callback;
  }

  @Override public void run() {
    CacheManager.getInstance().clearCache(callback.activity.getApplicationContext());
    callback.activity.runOnUiThread(new ClearCacheToastTask(this));
  }
}
