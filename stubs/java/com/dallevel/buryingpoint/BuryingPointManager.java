// Stand-in for the event-tracking (burying point) SDK: logs and records init values and tracked events.
package com.dallevel.buryingpoint;

import android.content.Context;
import android.util.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BuryingPointManager {
    private static final String TAG = "BuryingPoint";
    private static final BuryingPointManager INSTANCE = new BuryingPointManager();

    public static final class Event {
        public final String event;
        public final Map<String, Object> properties;
        Event(String event, Map<String, Object> properties) { this.event = event; this.properties = properties; }
        @Override public String toString() { return event + " " + properties; }
    }

    private final List<Event> events = new ArrayList<>();
    private volatile String appId, userId, channel, firstChannel, planId;

    public static BuryingPointManager getInstance() { return INSTANCE; }

    public void setDebug(boolean debug) { Log.i(TAG, "setDebug " + debug); }

    public void init(Context context, String appId, String userId, String channel, String firstChannel, String planId) {
        this.appId = appId; this.userId = userId; this.channel = channel; this.firstChannel = firstChannel; this.planId = planId;
        Log.i(TAG, "init appId=" + appId + " userId=" + userId + " channel=" + channel + " firstChannel=" + firstChannel + " planId=" + planId);
    }

    public void track(String event, Map<String, Object> properties) {
        Event e = new Event(event, properties == null ? new HashMap<>() : new HashMap<>(properties));
        synchronized (events) { events.add(e); }
        Log.i(TAG, "track " + e);
    }

    /** A snapshot of all tracked events, oldest first. */
    public List<Event> getEvents() { synchronized (events) { return new ArrayList<>(events); } }
    public String getAppId() { return appId; }
    public String getUserId() { return userId; }
    public String getChannel() { return channel; }
    public String getFirstChannel() { return firstChannel; }
    public String getPlanId() { return planId; }
}
