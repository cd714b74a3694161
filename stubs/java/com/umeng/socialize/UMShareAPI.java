// Stand-in for the Umeng share SDK's sign-in entry point: always authorises, with an openid made from the device.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.HashMap;
import java.util.UUID;

public final class UMShareAPI {
    private static final String TAG = "UMShareAPI";
    private static UMShareAPI instance;
    private volatile Context context;
    private volatile boolean authorized;

    /** One instance; its context is refreshed on every call (test runs may reuse this class with a new application). */
    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        Context app = context.getApplicationContext();
        instance.context = app != null ? app : context;
        return instance;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) { return authorized; }

    /** Posts onStart, then onComplete(platform, action 0, HashMap with the openid). */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String id = deviceKey();
        HashMap<String, String> data = new HashMap<>();
        data.put("openid", "wx" + id);
        Log.i(TAG, "getPlatformInfo " + platform + " -> " + data);
        new Handler(Looper.getMainLooper()).post(() -> {
            authorized = true;
            if (listener == null) return;
            listener.onStart(platform);
            listener.onComplete(platform, 0, data);
        });
    }

    /** Forgets the authorisation; if a listener is given, posts onComplete(platform, action 1, empty map). */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authorized = false;
        Log.i(TAG, "deleteOauth " + platform);
        if (listener != null)
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onComplete(platform, 1, new HashMap<>()));
    }

    private String deviceKey() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) return id;
        SharedPreferences p = context.getSharedPreferences("umeng.stub", Context.MODE_PRIVATE);
        id = p.getString("device", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            p.edit().putString("device", id).commit();
        }
        return id;
    }
}
