/*
 * Receives an ad item when its ad is shown and when its reward is earned.
 */
package app.ad.callback3;

import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;

public interface AdReportListener {

    void onAdReport(AdItemBean adItem);

    void onAdReward(AdItemBean adItem);

}
