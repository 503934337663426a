/*
 * Loads an ad through the DK ad SDK and acts as its event listener. loadAd stores the item and
 * activity, then starts a request only while canLoad is set. SDK events then report a click, reset
 * canLoad on failure or close, and forward the stored item to the report listener on show and to
 * its reward callback on a rewarded close.
 */
package app.ad.callback3;

import android.app.Activity;

import cn.lannenia.wlwalk.WLwalkApp;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;

import com.tencent.tmsecure.dksdk.ad.DkAdManage;
import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;
import com.tencent.tmsecure.dksdk.util.ToolUtil;

import app.device.CommonUtils;
import app.core.common.component.statistics.AdReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯 DK 广告加载
 */
public class TmAdLoader implements DkAppDownloadListener {

    /**
     * Allows one load at a time. It is cleared when a request is issued and set again in
     * onClosed or onLoadFail.
     */
    public boolean canLoad = true;
    public AdItemBean adItem;
    public Activity activity;
    public AdReportListener listener;

    public void loadAd(Activity act, AdItemBean adItem) {
        if (act == null || act.isFinishing())
            return;

        // Nothing is stored or requested until the app flags the SDK as ready.
        if (!WLwalkApp.tmsdkReady) {
            return;
        }

        // The item and activity are overwritten even while a load is already running, so later
        // show, click and reward events use the latest values.
        this.adItem = adItem;
        this.activity = act;
        if (canLoad) {
            DkAdManage adManage = new DkAdManage(act, ToolUtil.getIMEI(act));
            adManage.loadTmAdById("wlwalk", 104, this);
            canLoad = false;
        }
    }

    @Override
    public void onAdClick(String advId, String adName) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("ad_source", "2");
            // Click reports go through AdReporter with the stored activity and a JSON extra
            // holding ad_source.
            AdReporter.report(activity, -118, 8002, "", extra.toString(), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFail(String advId, String msg) {
        canLoad = true;
        CommonUtils.showShortToast("暂无广告填充");
    }

    @Override
    public void onShow(String advId, String msg) {
        // With no listener set, show events are ignored.
        if (listener != null) {
            listener.onAdReport(adItem);
        }
    }

    /**
     * Closing allows the next load and, when the reward was earned, passes the stored item to the
     * listener's reward callback.
     */
    @Override
    public void onClosed(String advId, boolean isReward, String extParams, String thirdKeyInfo) {
        canLoad = true;

        if (isReward && listener != null) {
            listener.onAdReward(adItem);
        }
    }


    public void setListener(AdReportListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDownloadFinished(String advId, String msg) {

    }

    @Override
    public void onInstalled(String advId, String msg) {

    }

    @Override
    public void onPlayed(String advId) {

    }
}
