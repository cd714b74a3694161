// Stand-in for the ad-mediation SDK (not served by any registry): AdMob native options (none are kept).
package com.bytedance.msdk.api.v2.slot.paltform;

public class GMAdmobNativeAdOptions {
}
