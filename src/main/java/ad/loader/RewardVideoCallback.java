/*
 * Callback contract for reward-video readiness, closing and playback errors.
 */
package ad.loader;

/**
 * 激励视频广告回调接口
 */
public interface RewardVideoCallback {
    void onAdReady();

    void onAdClosed();

    void onVideoError();

}
