/*
 * Reacts to the playback events of one shown reward video, reaching the RewardVideoLoader through
 * its load listener. onRewardVerify records whether the reward was granted, and onAdClose pays out
 * through the loader's AdReportListener only if it was. A click on the video bar is reported
 * through AdReporter, and the remaining events are logged or ignored.
 */
package ad.loader;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.core.common.component.statistics.AdReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励式视频交互回调
 */
public class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final RewardVideoListener loadListener;
    /** Set by onRewardVerify; a close pays out only a verified reward. */
    public boolean rewardVerified;

    public RewardInteractionListener(RewardVideoListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdShow() {
        Log.e("TTRewardVideoLoader", "onAdShow");
    }

    @Override
    public void onAdVideoBarClick() {
        JSONObject extra = new JSONObject();
        try {
            extra.put("ad_source", "3");
            // The report is sent only if building the JSON succeeds; a JSONException skips it.
            AdReporter.report(loadListener.loader.getActivity(), -118, 8002, "", extra.toString(), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClose() {
        // A close with no earlier onRewardVerify, or with one passed false, grants nothing.
        if (rewardVerified && loadListener.loader.listener != null) {
            loadListener.loader.listener.onAdReward(loadListener.loader.adItem);
        }
    }

    @Override
    public void onVideoComplete() {
        Log.e("TTRewardVideoLoader", "onVideoComplete");
    }


    @Override
    public void onVideoError() {
        Log.e("TTRewardVideoLoader", "onVideoError");
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        rewardVerified = rewardVerify;
        Log.e("TTRewardVideoLoader", "onRewardVerify");
    }
}
