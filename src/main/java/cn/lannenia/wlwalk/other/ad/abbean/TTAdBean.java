/*
 * Wraps one TTFeedAd from the ad SDK with list data (position, a measure flag defaulting to true,
 * cid, viewsChars) and reads display values from it: a main image URL, all image URLs, the title,
 * the description and the icon URL. onExposured registers a view with the ad so that creative
 * clicks are reported through an ETADLayout. Parceling keeps only position. An instance rebuilt
 * from a Parcel has a null ttFeedAd, so the ad-reading methods need an instance made with the ad
 * constructor.
 */
package cn.lannenia.wlwalk.other.ad.abbean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import cn.lannenia.wlwalk.component.statistics.ETADLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

public class TTAdBean implements Parcelable {
    public int position;
    public boolean isMeasure = true;
    /**
     * 广告信息
     */
    public TTFeedAd ttFeedAd;

    public String cid;

    public TTAdBean(TTFeedAd ttFeedAd) {
        this.ttFeedAd = ttFeedAd;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String viewsChars;

    public TTFeedAd getTtFeedAd() {
        return ttFeedAd;
    }

    public void setTtFeedAd(TTFeedAd ttFeedAd) {
        this.ttFeedAd = ttFeedAd;
    }

    public String getViewsChars() {
        return viewsChars;
    }

    public void setViewsChars(String viewsChars) {
        this.viewsChars = viewsChars;
    }

    /**
     * Returns the first image URL, or the video cover URL for mode 5. It returns null when the
     * list is null or empty, or when there is no cover.
     */
    public String getImgUrl() {
        String imgUrl = null;

        // Image mode 5 is a video ad, whose picture is the video cover
        if (ttFeedAd.getImageMode() != 5) {
           List<TTImage> imageList = ttFeedAd.getImageList();
            if (imageList != null && imageList.size() > 0) {
                imgUrl =  imageList.get(0).getImageUrl();
            }
        } else {
            TTImage image = ttFeedAd.getVideoCoverImage();
            if (image != null) {
                imgUrl = image.getImageUrl();
            }
        }
        return imgUrl;
    }

    /**
     * Collects every image URL in list order. It returns an empty list, never null, for mode 5 or
     * when the SDK gives no image list.
     */
    public ArrayList<String> getImageArray() {
        ArrayList<String> list = new ArrayList<>();
        if (ttFeedAd.getImageMode() != 5) {
            List<TTImage> imageList = ttFeedAd.getImageList();
            for (int i = 0; imageList != null && i < imageList.size(); i++) {
                list.add(imageList.get(i).getImageUrl());
            }
        }

        return list;
    }

    public String getTitle() {
        return ttFeedAd.getTitle();
    }

    public TTFeedAd getTouTiaoAd() {
        return ttFeedAd;
    }

    public String getDesc() {
        return ttFeedAd.getDescription();
    }

    /**
     * Calls getImageUrl on getIcon with no null check, so the ad must supply an icon.
     */
    public String getIconUrl() {
        return ttFeedAd.getIcon().getImageUrl();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isMeasure() {
        return isMeasure;
    }

    public void setMeasure(boolean measure) {
        isMeasure = measure;
    }

    @Override
    public String toString() {
        return "TTAdBean{" +
                "position=" + position +
                ", isMeasure=" + isMeasure +
                ", ttFeedAd=" + ttFeedAd +
                ", cid='" + cid + '\'' +
                ", viewsChars='" + viewsChars + '\'' +
                '}';
    }

    public boolean isAPP() {
        return ttFeedAd.getInteractionType() == 4;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only position is written; ttFeedAd, cid, viewsChars and isMeasure are not carried
        // across.
        dest.writeInt(this.position);
    }

    /**
     * Reads the single int in the order writeToParcel wrote it. isMeasure comes back as true from
     * its field initializer.
     */
    public TTAdBean(Parcel in) {
        this.position = in.readInt();
    }

    public static final Creator<TTAdBean> CREATOR = new Creator<TTAdBean>() {
        @Override
        public TTAdBean createFromParcel(Parcel source) {
            return new TTAdBean(source);
        }

        @Override
        public TTAdBean[] newArray(int size) {
            return new TTAdBean[size];
        }
    };

    /**
     * Returns the same static CREATOR instance.
     */
    public static Parcelable.Creator<TTAdBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * 广告点击事件注册
     */
    public void onExposured(View v) {
        try {
            // v must be both a ViewGroup and an ETADLayout. Any other view throws
            // ClassCastException, which is caught and printed, so no click tracking is registered.
            ttFeedAd.registerViewForInteraction((ViewGroup) v, v, new AdInteractionListener((ETADLayout) v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Of the callbacks, only onAdCreativeClick acts: it asks the layout to report the click. Plain
     * clicks and shows are ignored.
     */
    private class AdInteractionListener implements TTNativeAd.AdInteractionListener {
        public ETADLayout layout;

        public AdInteractionListener(ETADLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
            layout.reportClickIfTracking();
        }

        @Override
        public void onAdShow(TTNativeAd ad) {
        }

    }
}
