/*
 * Receives a batch of draw-feed ads for a DrawFeedLoader and refills the loader's cache with them.
 * It hands the first ad to the loader's callback and keeps the rest for later loadAd calls. Load
 * errors are ignored, so the callback never hears of a failure.
 */
package ad.loader;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 沉浸式视频广告监听器
 */
public class DrawAdListener implements TTAdNative.DrawFeedAdListener {
    public final DrawFeedLoader loader;

    public DrawAdListener(DrawFeedLoader loader) {
        this.loader = loader;
    }


    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
        if (loader.getDrawAds() == null) {
            loader.setDrawAds(new ArrayList<>());
        }
        // The cache is replaced by the new batch, not appended to.
        loader.getDrawAds().clear();
        loader.getDrawAds().addAll(ads);
        if (loader.getDrawAds() != null && !loader.getDrawAds().isEmpty()) {
            TTDrawFeedAd item = loader.getDrawAds().get(0);
            if (null != loader.getCallback()) {
                loader.getCallback().onDrawAdReady(item);
            }
            // Removing after delivery means a batch of three leaves two cached.
            loader.getDrawAds().remove(item);
        }

    }
}
