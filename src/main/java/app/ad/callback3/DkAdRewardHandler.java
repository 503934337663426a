/*
 * Passes ad events on to the AdLoader it was built with: every report goes straight to
 * adGetReport, and a reward is claimed under the item's task key.
 */
package app.ad.callback3;

import cn.lannenia.wlwalk.other.ad.AdLoader;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;

import app.device.StringUtils;

/**
 * Listener of a DK reward video (TmAdLoader): sends display reports to the loader. Claims a
 * reward only when the item has a task key.
 */
public class DkAdRewardHandler implements AdReportListener {
    public final AdLoader loader;

    public DkAdRewardHandler(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdReport(AdItemBean adItem) {
        // The whole item is forwarded, so the loader decides what goes into the report.
        loader.adGetReport(adItem);
    }

    @Override
    public void onAdReward(AdItemBean adItem) {
        // A null or empty task key skips the reward request.
        if (!StringUtils.isEmpty(adItem.getTask_key())) {
            loader.receiveReward(adItem.getTask_key());
        }
    }
}
