// Stand-in for the ad-mediation SDK (not served by any registry): reward granted by a shown ad.
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
