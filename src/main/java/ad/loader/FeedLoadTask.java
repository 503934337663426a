/*
 * Runnable that issues one feed-ad request using the loader's prebuilt slot and native client; an
 * exception is only printed, so no callback fires for that attempt.
 */
package ad.loader;

public class FeedLoadTask implements Runnable {
    public final FeedLoader loader;

    public FeedLoadTask(FeedLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        try {
            loader.getAdNative().loadFeedAd(loader.getAdSlot(), new FeedListener(this));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
