/*
 * Relays a loaded feed ad to the loader's listener together with the item it was requested for,
 * reporting the item first. An empty result does nothing, and with no listener set the ad is
 * neither reported nor delivered.
 */
package app.ad.callback3;

import cn.lannenia.wlwalk.other.ad.AdLoader;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.TTAdBean;

import ad.loader.FeedLoader.FeedAdCallback;

public class TTAdCallbackImpl implements FeedAdCallback {
    public final AdLoader loader;
    public final AdItemBean adItem;

    public TTAdCallbackImpl(AdLoader loader, AdItemBean adItem) {
        this.loader = loader;
        this.adItem = adItem;
    }

    @Override
    public void onFeedAdLoaded(TTAdBean ttAdBean) {
        if (loader.iAdLoadedListener != null) {
            loader.adGetReport(adItem);
            loader.iAdLoadedListener.onTtAdLoaded(ttAdBean, adItem);
        }
    }

    @Override
    public void onFeedAdEmpty() {

    }

}
