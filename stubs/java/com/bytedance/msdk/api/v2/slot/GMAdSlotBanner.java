// Stand-in for the ad-mediation SDK (not served by any registry): banner request; keeps the image size in px.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdmobNativeAdOptions;

/**
 * Only the image size is kept; banner size, network options and muted are dropped, unlike the
 * SDK's builder.
 */
public class GMAdSlotBanner {
    private final int width;
    private final int height;

    private GMAdSlotBanner(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getImgAcceptedWidth() { return width; }
    public int getImgAcceptedHeight() { return height; }

    public static class Builder {
        private int width;
        private int height;
        public Builder setBannerSize(int size) { return this; }

        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { return this; }
        public Builder setAdmobNativeAdOptions(GMAdmobNativeAdOptions options) { return this; }
        public Builder setMuted(boolean muted) { return this; }
        public GMAdSlotBanner build() { return new GMAdSlotBanner(width, height); }
    }
}
