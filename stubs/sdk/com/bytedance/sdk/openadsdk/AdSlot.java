// Stand-in for the TouTiao ad SDK's AdSlot (not served by any registry): the request of one load;
// the stand-in reads the code id and the ad count.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {

    final String codeId;
    final boolean supportDeepLink;
    final int imageWidth;
    final int imageHeight;
    final int adCount;
    final String userId;
    final int orientation;
    final String mediaExtra;

    private AdSlot(Builder b) {
        codeId = b.codeId;
        supportDeepLink = b.supportDeepLink;
        imageWidth = b.imageWidth;
        imageHeight = b.imageHeight;
        adCount = b.adCount;
        userId = b.userId;
        orientation = b.orientation;
        mediaExtra = b.mediaExtra;
    }

    public static final class Builder {
        private String codeId;
        private boolean supportDeepLink;
        private int imageWidth;
        private int imageHeight;
        private int adCount = 1;
        private String userId;
        private int orientation;
        private String mediaExtra;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            this.supportDeepLink = support;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public Builder setAdCount(int count) {
            this.adCount = count;
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setMediaExtra(String extra) {
            this.mediaExtra = extra;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
