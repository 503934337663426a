// Stand-in for the TouTiao ad SDK's TTFeedAd (not served by any registry): a native ad of a feed.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {

    /** The picture of a video ad (image mode 5). */
    TTImage getVideoCoverImage();
}
