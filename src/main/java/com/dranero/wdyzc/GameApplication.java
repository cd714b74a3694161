package com.dranero.wdyzc;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.dallevel.module_base.utils.glide.cache.GlideCache;
import com.draravik.base.ad.AdManager;
import com.tencent.mmkv.MMKV;
import com.zendera.module_base.config.BaseManager;
import com.zendera.module_base.manager.AppPageManager;
import com.zendera.module_base.manager.ad.AppAdManger;

public class GameApplication extends Application {

    public static GameApplication application;
    /**
     * Set once the splash has started, for the game's screen-off handling.
     */
    public boolean listenForScreenTurningOff;

    public static GameApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        BaseManager.INSTANCE.setApplicationContext(this);
        MMKV.initialize(this);
        // The ad SDK's debug mode follows the build: a debuggable app uses the test log server.
        AdManager.INSTANCE.init(this, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        AppAdManger.Companion.getInstance().initSdk(this);
        GlideCache.INSTANCE.cache(this);
        registerActivityLifecycleCallbacks(AppPageManager.getInstance());
    }
}
