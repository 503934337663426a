/*
 * Ad load callback for the settings screen: a successful load does nothing, while a failure starts
 * ClearCacheTask on a newly created cached thread pool.
 */
package app.accountmanage.listener;

import cn.lannenia.wlwalk.module.accountmanage.ui.SettingActivity;

import app.ad.callback.AdLoadListener;

import java.util.concurrent.Executors;

public class SettingCacheCallback implements AdLoadListener {
  public final SettingActivity activity;

  public SettingCacheCallback(SettingActivity activity) {
    this.activity = activity;
  }

  @Override public void onLoaded() {

  }

  @Override public void onFailed(String str) {
    Executors.newCachedThreadPool().execute(new ClearCacheTask(this));
  }
}
