// Stand-in for the ad-mediation SDK (not served by any registry): fallback network ids for a splash request.
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String codeId) {}
}
