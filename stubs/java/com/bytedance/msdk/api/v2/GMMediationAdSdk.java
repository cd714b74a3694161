// Stand-in for the ad-mediation SDK (not served by any registry): init state, config callbacks and the shown-ad ecpm.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public final class GMMediationAdSdk {
    private static final List<GMSettingConfigCallback> CALLBACKS = new ArrayList<>();
    private static boolean sInitialized;
    private static GMAdEcpmInfo sShowEcpm;

    private GMMediationAdSdk() {}

    /** Marks the SDK initialised; every registered config callback then fires (posted) once. */
    public static void initialize(Context context, GMAdConfig config) {
        if (context == null || config == null) throw new NullPointerException("context and config are required");
        if (sInitialized) return;
        sInitialized = true;
        for (GMSettingConfigCallback callback : new ArrayList<>(CALLBACKS)) fire(callback);
    }

    public static boolean configLoadSuccess() { return sInitialized; }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (!CALLBACKS.contains(callback)) CALLBACKS.add(callback);
        if (sInitialized) fire(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        CALLBACKS.remove(callback);
    }

    /** Test hook: the preEcpm every ad's getShowEcpm() reports; null means "no ecpm". */
    public static void setShowEcpm(String preEcpm) {
        sShowEcpm = preEcpm == null ? null : new GMAdEcpmInfo(preEcpm);
    }

    /** The ecpm set by setShowEcpm, or null. */
    public static GMAdEcpmInfo getShowEcpm() { return sShowEcpm; }

    // A callback unregistered before the post runs is skipped; a fired one is dropped.
    private static void fire(GMSettingConfigCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (CALLBACKS.remove(callback)) callback.configLoad();
        });
    }
}
