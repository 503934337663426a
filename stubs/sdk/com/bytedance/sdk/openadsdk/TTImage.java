// Stand-in for the TouTiao ad SDK's TTImage (not served by any registry): one image of an ad.
package com.bytedance.sdk.openadsdk;

public final class TTImage {

    private final String imageUrl;

    TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
