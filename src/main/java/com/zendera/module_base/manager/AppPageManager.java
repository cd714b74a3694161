/*
 * Tracks each activity from creation to destruction through the lifecycle callbacks the
 * application registers, and can close them all at once. The list is the only state the callbacks
 * touch. AppExit empties it and may end the process.
 */
package com.zendera.module_base.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities (registered by the application) so that the app can be closed
 * as a whole.
 */
public class AppPageManager implements Application.ActivityLifecycleCallbacks {

    public static boolean isSplashResume;
    private static AppPageManager instance;
    /**
     * Holds every activity created and not yet destroyed, oldest first.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized AppPageManager getInstance() {
        if (instance == null) {
            instance = new AppPageManager();
        }
        return instance;
    }

    /**
     * Finishes every open activity; unless isBackground, the process ends too.
     */
    public void AppExit(Context context, boolean isBackground) {
        // Iterates over a copy, so removals coming through onActivityDestroyed cannot disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // finish does not destroy at once, so the list is cleared here rather than waiting for
        // each onActivityDestroyed.
        activities.clear();
        if (!isBackground) {
            // Ends this process right away. Activities just finished may never get onDestroy.
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Added in creation order, which keeps the list oldest first.
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing an activity that is not in the list does nothing.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
