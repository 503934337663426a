// Stand-in for the TouTiao ad SDK's TTNativeAd (not served by any registry): the content of one
// native ad and the registration of the views that react to clicks on it.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTNativeAd {

    String getTitle();

    String getDescription();

    String getButtonText();

    TTImage getIcon();

    List<TTImage> getImageList();

    /** How the ad shows its picture; 5 is a video ad, whose picture is the video cover. */
    int getImageMode();

    /** What a click on the ad does; 4 is an app download. */
    int getInteractionType();

    /** The one view is both the clickable area and the creative. */
    void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener);

    /** A view in both lists counts as creative. onAdShow follows once the container is attached. */
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
