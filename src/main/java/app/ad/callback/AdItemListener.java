/*
 * Callback receiving either a single ad item or a wrapper ad's info.
 */
package app.ad.callback;

import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.NewAdInfo;

public interface AdItemListener {
    void showAdItem(AdItemBean adIemBean);
    void showWrapperAd(NewAdInfo.WapperBean adInfo);

}
