// Stand-in for the ad-mediation SDK (not served by any registry): ecpm of a shown ad.
package com.bytedance.msdk.api.v2;

public class GMAdEcpmInfo {
    private final String preEcpm;

    GMAdEcpmInfo(String preEcpm) {
        this.preEcpm = preEcpm;
    }

    public String getPreEcpm() { return preEcpm; }
}
