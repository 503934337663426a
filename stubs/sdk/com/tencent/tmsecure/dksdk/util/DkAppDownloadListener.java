// Stand-in for the DK ad SDK's DkAppDownloadListener (not served by any registry): the callbacks
// of one ad load, as the app implements them.
package com.tencent.tmsecure.dksdk.util;

public interface DkAppDownloadListener {

    void onAdClick(String advId, String adName);

    void onLoadFail(String advId, String msg);

    void onShow(String advId, String msg);

    void onClosed(String advId, boolean isReward, String extParams, String thirdKeyInfo);

    void onDownloadFinished(String advId, String msg);

    void onInstalled(String advId, String msg);

    void onPlayed(String advId);
}
