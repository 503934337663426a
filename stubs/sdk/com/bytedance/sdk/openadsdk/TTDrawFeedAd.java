// Stand-in for the TouTiao ad SDK's TTDrawFeedAd (not served by any registry): a full-screen
// video feed ad; the app uses it only as a type.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
}
