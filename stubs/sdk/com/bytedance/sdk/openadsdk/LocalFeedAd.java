// Part of the TouTiao ad SDK stand-in (not served by any registry): the made-up feed ad a load
// answers with; a click on a registered view reaches the listener.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LocalFeedAd implements TTDrawFeedAd {

    /** A small grey PNG as a data URL, which image loaders read without a network. */
    static final String IMAGE_URL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAFCAIAAAD38zoCAAAAEUlEQVR42mO4cecBVsRABwkALgRnIfp8XtEAAAAASUVORK5CYII=";

    /** A single large image; neither a video (5) nor a download (4). */
    private static final int IMAGE_MODE_LARGE = 3;
    private static final int INTERACTION_BROWSER = 3;

    private final String codeId;
    private final int index;
    private final TTImage image = new TTImage(IMAGE_URL);

    LocalFeedAd(String codeId, int index) {
        this.codeId = codeId;
        this.index = index;
    }

    @Override
    public String getTitle() {
        return "Sample ad " + index;
    }

    @Override
    public String getDescription() {
        return "Sample ad " + index + " for slot " + codeId;
    }

    @Override
    public String getButtonText() {
        return "View";
    }

    @Override
    public TTImage getIcon() {
        return image;
    }

    @Override
    public List<TTImage> getImageList() {
        List<TTImage> list = new ArrayList<>();
        list.add(image);
        return list;
    }

    @Override
    public int getImageMode() {
        return IMAGE_MODE_LARGE;
    }

    @Override
    public int getInteractionType() {
        return INTERACTION_BROWSER;
    }

    @Override
    public TTImage getVideoCoverImage() {
        return image;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        List<View> views = Collections.singletonList(clickView);
        registerViewForInteraction(container, views, views, listener);
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        final TTNativeAd ad = this;
        // Creative views are bound last, so a view in both lists reports a creative click.
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) {
                    v.setOnClickListener(view -> listener.onAdClicked(view, ad));
                }
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                if (v != null) {
                    v.setOnClickListener(view -> listener.onAdCreativeClick(view, ad));
                }
            }
        }
        // A view runs posted work once it is attached, so this is the ad being shown.
        if (container != null) {
            // The real SDK reports a show when the ad view is actually seen on screen, not merely
            // once it is attached.
            container.post(() -> listener.onAdShow(ad));
        }
    }

    @Override
    public String toString() {
        return "LocalFeedAd{" + codeId + "#" + index + "}";
    }
}
