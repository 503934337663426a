/*
 * Ad interaction callbacks for a native ad on the settings screen; only a creative click does
 * anything, reporting an event with the stored JSON as its extra payload.
 */
package app.accountmanage.listener;

import android.view.View;

import cn.lannenia.wlwalk.module.accountmanage.ui.SettingActivity;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import org.json.JSONObject;

import app.core.common.component.statistics.AdReporter;

public class AdClickListener implements TTNativeAd.AdInteractionListener {
  public final SettingActivity activity;
  /**
   * Extra data sent with each report; it must not be null, since toString is called on it per
   * click.
   */
  public final JSONObject object;

  public AdClickListener(SettingActivity activity, JSONObject object) {
    this.activity = activity;
    this.object = object;
  }

  @Override public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
    AdReporter.reportEventWithExtra(activity, -201, 8002, "", object.toString(), "");
  }

  @Override public void onAdClicked(View view, TTNativeAd ttNativeAd) {

  }

  @Override public void onAdShow(TTNativeAd ttNativeAd) {

  }
}
