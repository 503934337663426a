/*
 * Loads and shows one reward video for an AdItemBean, whose ad id becomes the SDK code id. loadAd
 * builds a request for the current user and orientation, and RewardVideoListener stores the
 * returned ad and calls showAd once the video is cached. RewardInteractionListener later reports
 * the reward through the same AdReportListener that showAd notifies first.
 */
package ad.loader;

import android.app.Activity;

import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.ad.callback3.AdReportListener;

import app.device.CommonUtils;
import app.device.PrefsManager;
import app.device.StringUtils;

/**
 * 激励视频广告加载器
 */
public class RewardVideoLoader {
    public Activity activity;
    public AdReportListener listener;
    public AdItemBean adItem;
    public TTRewardVideoAd rewardVideoAd;
    public TTAdNative adNative;
    public String codeId;

    public RewardVideoLoader(Activity activity, AdItemBean adItem) {
        this.activity = activity;
        // Concatenating with an empty string turns the id into text, whatever its declared type.
        this.codeId = "" + adItem.getAd_id();
        this.adItem = adItem;
    }

    public TTRewardVideoAd getRewardVideoAd() {
        return rewardVideoAd;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setRewardVideoAd(TTRewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    public void setListener(AdReportListener listener) {
        this.listener = listener;
    }

    /**
     * 展示广告
     */
    public void showAd() {
        if (null != rewardVideoAd) {
            // The listener hears about the item before the video starts; when no ad is stored,
            // only a toast is shown and nothing is reported.
            if (listener != null) {
                listener.onAdReport(adItem);
            }
            //展示广告
            rewardVideoAd.showRewardVideoAd(activity);
        } else {
            CommonUtils.showShortToast("广告加载失败");
        }
    }

    /**
     * 加载广告
     */
    public void loadAd(String type) {
        // Without an activity the call does nothing, with no error and no callback.
        if (null == activity) {
            return;
        }
        //视频播放方向：2为横屏，1为竖屏
        int orientation;
        // Any type containing HORIZONTAL, for example AD_HORIZONTAL, gives 2; null, empty or any
        // other type gives 1.
        if (!StringUtils.isEmpty(type) && type.contains("HORIZONTAL")) {
            orientation = 2;
        } else {
            orientation = 1;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("" + PrefsManager.getInstance(activity).getUserId())
                .setOrientation(orientation)//期望视频的播放方向
                .setMediaExtra("media_extra") //用户透传的信息
                .build();
        TTAdManager ttAdManager = AdSdkHelper.getAdManager();
        AdSdkHelper.getAdManager().requestPermissionIfNecessary(activity);
        // A new native client is created on every load, from the application context rather than
        // the activity.
        adNative = ttAdManager.createAdNative(activity.getApplicationContext());
        //请求广告
        adNative.loadRewardVideoAd(adSlot, new RewardVideoListener(this));
    }

}
