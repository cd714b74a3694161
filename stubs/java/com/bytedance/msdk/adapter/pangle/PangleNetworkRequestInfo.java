// Stand-in for the ad-mediation SDK (not served by any registry): fallback network ids for a splash request.
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {
    private final String appId;
    private final String codeId;

    public PangleNetworkRequestInfo(String appId, String codeId) {
        this.appId = appId;
        this.codeId = codeId;
    }

    public String getAppId() { return appId; }
    public String getCodeId() { return codeId; }
}
