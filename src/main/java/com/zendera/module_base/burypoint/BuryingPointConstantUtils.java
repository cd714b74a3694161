/*
 * Turns app, login and page events into an event name plus a property map and hands each to the
 * shared tracking manager. Both page events take four common keys from one helper and add one key
 * of their own.
 */
package com.zendera.module_base.burypoint;

import android.content.Context;

import com.dallevel.buryingpoint.BuryingPointManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's tracking events, sent to the tracking SDK.
 */
public class BuryingPointConstantUtils {

    /**
     * The event goes out with an empty property map.
     */
    public static void app_open(Context context) {
        BuryingPointManager.getInstance().track("app_open", new HashMap<>());
    }

    /**
     * The id is sent under the key user_id exactly as given, null included.
     */
    public static void userLoginEvent(String userId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("user_id", userId);
        BuryingPointManager.getInstance().track("user_login", properties);
    }

    public static void pageOpen(Context context, String pageName, String referPage, String sessionId, String pageType, String pageParam) {
        Map<String, Object> properties = pageProperties(pageName, sessionId, pageType, pageParam);
        // refer_page is added only to page_open.
        properties.put("refer_page", referPage);
        BuryingPointManager.getInstance().track("page_open", properties);
    }

    public static void pageClose(Context context, String pageName, String sessionId, String duration, String pageType, String pageParam) {
        Map<String, Object> properties = pageProperties(pageName, sessionId, pageType, pageParam);
        // duration is sent as the caller's string, with no unit or format applied here.
        properties.put("duration", duration);
        BuryingPointManager.getInstance().track("page_close", properties);
    }

    /**
     * HashMap accepts null values, so a missing argument is sent as a null property, not left out.
     */
    private static Map<String, Object> pageProperties(String pageName, String sessionId, String pageType, String pageParam) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("page_name", pageName);
        properties.put("session_id", sessionId);
        properties.put("page_type", pageType);
        properties.put("page_param", pageParam);
        return properties;
    }
}
