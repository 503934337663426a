/*
 * Start-up screen that makes sure an app id is available for AdSdkHelper and requests runtime
 * permissions. With a stored id, the ad helper is set up at once. Otherwise requestAppId asks the
 * server, and AdConfigCallback handles the reply. The permission request runs in either case, and
 * its result goes to LoadingCompleteCallback.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.Manifest;
import android.os.Bundle;

import android.support.annotation.Nullable;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.ui.BaseActivity;

import com.tbruyelle.rxpermissions.RxPermissions;

import app.network.config.RequestParamsBuilder;
import app.network.config.http.HttpClient;
import ad.loader.AdSdkHelper;
import app.accountmanage.listener.AdConfigCallback;
import app.accountmanage.listener.LoadingCompleteCallback;
import app.device.PrefsManager;
import app.device.StringUtils;

import java.util.HashMap;

public class LoadingActivity extends BaseActivity {
  /**
   * Read from PrefsManager in onCreate; the static accessors let callbacks outside the class read
   * or replace it.
   */
  public String appId;

  public static String getAppId(LoadingActivity activity) {
    return activity.appId;
  }

  /**
   * Returns the value just stored, so a caller can assign and use it in one expression.
   */
  public static String setAppId(LoadingActivity activity, String appId) {
    activity.appId = appId;
    return appId;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    trackHeight();
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_loading);
    appId = PrefsManager.getInstance(this).getAppId();
    // Without a stored app id it is fetched from the server first
    if (StringUtils.isEmpty(appId)) {
      requestAppId();
    } else {
      AdSdkHelper.setAppId(appId);
      AdSdkHelper.ensureInit(this);
    }
    // Requested even while the app id request may still be pending, so the two can finish in
    // either order.
    new RxPermissions(LoadingActivity.this)
        .request(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_SETTINGS).subscribe(new LoadingCompleteCallback(this));
  }

  public void requestAppId() {
    // Sends the platform marker plus the common parameters; the reply goes to AdConfigCallback
    // together with this activity.
    HashMap<String, Object> subms = new HashMap<>();
    subms.put("up", "ANDROID");
    RequestParamsBuilder.fillCommonParams(LoadingActivity.this, subms);
    HttpClient.getInstance().request("https://api.service.example/app/api/common/app-init",
        subms, new AdConfigCallback(this));
  }
}
