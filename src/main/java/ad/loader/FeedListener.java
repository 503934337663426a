/*
 * Turns the SDK's feed-ad load result into calls on the owning FeedLoader's callback. The first ad
 * of a non-empty list is wrapped in a TTAdBean and delivered, while an error or an empty list both
 * report onFeedAdEmpty.
 */
package ad.loader;

import android.util.Log;

import cn.lannenia.wlwalk.other.ad.abbean.TTAdBean;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

public class FeedListener implements TTAdNative.FeedAdListener {

    public final FeedLoadTask task;

    public FeedListener(FeedLoadTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String message) {
        Log.e("TouTiaoAD", "onError");
        if(null!=task.loader.callback){
            task.loader.callback.onFeedAdEmpty();
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        // Only the first ad is used, matching the ad count of one that FeedLoader requests.
        if(list.size()>0){
            TTFeedAd ttFeedAd=list.get(0);
            TTAdBean bean=new TTAdBean(ttFeedAd);
            if(null!=task.loader.callback){
                task.loader.callback.onFeedAdLoaded(bean);
            }
        }else {
            if(null!=task.loader.callback){
                task.loader.callback.onFeedAdEmpty();
            }
        }
    }
}
