/*
 * Serves draw-feed video ads one at a time from a small cache and asks the SDK for a batch only
 * when the cache is empty. DrawAdListener fills drawAds when a batch arrives and delivers its
 * first ad the same way loadAd delivers from the cache.
 */
package ad.loader;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 沉浸式视频广告加载器
 */
public class DrawFeedLoader {

    public DrawAdCallback callback;
    public TTAdNative adNative;
    public List<TTDrawFeedAd> drawAds = new ArrayList<>();

    public DrawFeedLoader(Context context) {
        // AdSdkHelper must be initialized first, otherwise getAdManager throws here.
        adNative = AdSdkHelper.getAdManager().createAdNative(context.getApplicationContext());
    }

    public List<TTDrawFeedAd> getDrawAds() {
        return drawAds;
    }

    public DrawAdCallback getCallback() {
        return callback;
    }

    public void setDrawAds(List<TTDrawFeedAd> drawAds) {
        this.drawAds = drawAds;
    }

    public void setCallback(DrawAdCallback callback) {
        this.callback = callback;
    }

    /**
     * 加载广告，有缓存时直接使用缓存
     */
    public void loadAd(String codeId) {
        // The null check covers setDrawAds(null); a null or empty cache falls through to a network
        // request.
        if (drawAds != null && !drawAds.isEmpty()) {
            TTDrawFeedAd item = drawAds.get(0);
            if (null != callback) {
                callback.onDrawAdReady(item);
            }
            // The ad is removed even when no callback is set, so each cached ad is consumed at
            // most once.
            drawAds.remove(item);
        } else {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)//视频广告id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setAdCount(3)
                    .build();
            adNative.loadDrawFeedAd(adSlot, new DrawAdListener(this));
        }
    }


    public interface DrawAdCallback {
        void onDrawAdReady(TTDrawFeedAd ad);
    }
}
