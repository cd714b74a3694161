// Stand-in for the ad-mediation SDK (not served by any registry): told when the SDK config has loaded.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
