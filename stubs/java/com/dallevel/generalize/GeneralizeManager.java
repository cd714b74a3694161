// Stand-in for the ad-promotion (generalize) reporting SDK: logs and records init values and reported video-ad dspIds.
package com.dallevel.generalize;

import android.content.Context;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public final class GeneralizeManager {
    private static final String TAG = "Generalize";
    private static final GeneralizeManager INSTANCE = new GeneralizeManager();

    private final List<String> reportedDspIds = new ArrayList<>();
    private volatile String userId, firstChannel;

    public static GeneralizeManager getInstance() { return INSTANCE; }

    public void setDebug(boolean debug) { Log.i(TAG, "setDebug " + debug); }

    public void init(Context context, String appId, String userId, String channel, String firstChannel,
                     String deviceId, String versionName, boolean flag) {
        this.userId = userId;
        this.firstChannel = firstChannel;
        Log.i(TAG, "init appId=" + appId + " userId=" + userId + " channel=" + channel + " firstChannel=" + firstChannel
                + " deviceId=" + deviceId + " versionName=" + versionName + " flag=" + flag);
    }

    public void reportVideoAd(String dspId) {
        synchronized (reportedDspIds) { reportedDspIds.add(dspId); }
        Log.i(TAG, "reportVideoAd " + dspId);
    }

    /** A snapshot of the reported dspIds, oldest first. */
    public List<String> getReportedDspIds() { synchronized (reportedDspIds) { return new ArrayList<>(reportedDspIds); } }
    public String getUserId() { return userId; }
    public String getFirstChannel() { return firstChannel; }
}
