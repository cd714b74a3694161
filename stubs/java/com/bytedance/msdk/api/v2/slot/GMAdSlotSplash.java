// Stand-in for the ad-mediation SDK (not served by any registry): splash request; keeps the image size in px.
package com.bytedance.msdk.api.v2.slot;

/**
 * Only the image size is kept, unlike the SDK; with no timeout stored, no splash load here ever
 * times out.
 */
public class GMAdSlotSplash {
    private final int width;
    private final int height;

    private GMAdSlotSplash(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getImgAcceptedWidth() { return width; }
    public int getImgAcceptedHeight() { return height; }

    public static class Builder {
        private int width;
        private int height;

        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setTimeOut(int timeOutMs) { return this; }
        public Builder setSplashButtonType(int type) { return this; }
        public Builder setDownloadType(int type) { return this; }
        public GMAdSlotSplash build() { return new GMAdSlotSplash(width, height); }
    }
}
