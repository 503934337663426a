// Part of the TouTiao ad SDK stand-in (not served by any registry): a reward video with no video;
// the first show runs show, complete, reward and close on the main looper, later shows do nothing.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

final class LocalRewardVideoAd implements TTRewardVideoAd {

    private static final int REWARD_AMOUNT = 1;
    private static final String REWARD_NAME = "reward";

    private RewardAdInteractionListener listener;
    private boolean shown;

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (shown || l == null) {
            return;
        }
        shown = true;
        Handler main = new Handler(Looper.getMainLooper());
        if (activity == null || activity.isFinishing()) {
            main.post(l::onVideoError);
            return;
        }
        // The real SDK plays the video in its own full-screen activity and calls these as the user
        // watches and closes it; here nothing opens and all four follow at once.
        main.post(l::onAdShow);
        main.post(l::onVideoComplete);
        main.post(() -> l.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME));
        main.post(l::onAdClose);
    }
}
