/*
 * Connects loading to playback for a RewardVideoLoader. On load it stores the ad and attaches a
 * new RewardInteractionListener, and once the video is cached it shows it at once. Load errors are
 * ignored.
 */
package ad.loader;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 激励视频广告加载回调
 */
public class RewardVideoListener implements TTAdNative.RewardVideoAdListener {
    public final RewardVideoLoader loader;

    public RewardVideoListener(RewardVideoLoader loader) {
        this.loader = loader;
    }


    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onRewardVideoCached() {
        loader.showAd();
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        loader.setRewardVideoAd(ad);
        loader.getRewardVideoAd().setRewardAdInteractionListener(new RewardInteractionListener(this));
    }

}
