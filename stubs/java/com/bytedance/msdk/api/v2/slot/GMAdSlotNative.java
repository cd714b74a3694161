// Stand-in for the ad-mediation SDK (not served by any registry): native request; keeps the ad count (default 1).
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

/**
 * Ad style type and network options are dropped here, unlike the SDK; only the ad count reaches
 * build.
 */
public class GMAdSlotNative {
    private final int adCount;

    private GMAdSlotNative(int adCount) {
        this.adCount = adCount;
    }

    public int getAdCount() { return adCount; }

    public static class Builder {
        private int adCount = 1;
        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { return this; }
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { return this; }
        public Builder setAdStyleType(int type) { return this; }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public GMAdSlotNative build() { return new GMAdSlotNative(adCount); }
    }
}
