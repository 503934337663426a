/*
 * Builds a single-ad feed request once at construction and reissues it on each loadAd by handing a
 * FeedLoadTask to the application's execute method. Results reach the callback through
 * FeedListener, which reads the callback field only at delivery time, so setCallback must come
 * before loadAd for the result to be seen.
 */
package ad.loader;

import android.app.Activity;

import cn.lannenia.wlwalk.WLwalkApp;
import cn.lannenia.wlwalk.other.ad.abbean.TTAdBean;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * 信息流广告加载器
 */
public class FeedLoader {
    public AdSlot adSlot;
    public TTAdNative adNative;

    public String codeId;
    public FeedAdCallback callback;

    public FeedLoader(Activity activity, String codeId) {
        this.codeId = codeId;
        this.adSlot = new AdSlot.Builder()
                .setCodeId(this.codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(690, 388)
                .setAdCount(1)
                .build();
        // AdSdkHelper must be initialized first, or getAdManager throws during construction.
        this.adNative= AdSdkHelper.getAdManager().createAdNative(activity);
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }


    public TTAdNative getAdNative() {
        return adNative;
    }

    public void setCallback(FeedAdCallback callback) {
        this.callback = callback;
    }

    /**
     * 广告加载
     */
    public void loadAd() {
        WLwalkApp.getInstance().execute(new FeedLoadTask(this));
    }

    /**
     * 广告回调
     */
    public interface FeedAdCallback {
        void onFeedAdEmpty();

        void onFeedAdLoaded(TTAdBean detailBean);
    }
}
