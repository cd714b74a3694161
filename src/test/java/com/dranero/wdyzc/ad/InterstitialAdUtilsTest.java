/*
 * Tests InterstitialAdUtils.justShowInterstitialAd and MMAdInsertUtils against the GameServer.
 * Each test starts with a fresh device, no shown eCPM and a destroyed insert state, and then
 * builds AppActivity. Teardown clears both again, because INSERT is one shared instance used by
 * every test. preCached uses the cache-only call and waits until the held ad is ready. The tests
 * then check that a show reports to JUHELOG, that a cached ad is reused, that a show during
 * another is ignored, that the dsp id follows the shown eCPM, and that a failed load reaches the
 * listener.
 */
package com.dranero.wdyzc.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.draravik.base.ad.base.MMAdInsertUtils;
import com.draravik.base.ad.base.impl.MMAdListener;
import com.dranero.wdyzc.TestHost;
import com.dranero.wdyzc.server.GameServer;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdUtilsTest {
    private static final String JUHELOG = "/app/ad/juhelog";
    private static final MMAdInsertUtils INSERT = MMAdInsertUtils.INSTANCE;
    private GameServer server;
    private AppActivity activity;

    @Before
    public void setUp() {
        server = TestHost.device();
        GMMediationAdSdk.setShowEcpm(null);
        INSERT.onDestroy();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        INSERT.onDestroy();
        GMMediationAdSdk.setShowEcpm(null);
    }

    private GMInterstitialFullAd preCached() {
        // The true flag is treated as caching only: the test waits for a ready ad, and
        // aPreCachedAdIsShownAtOnce then finds no JUHELOG report from it.
        InterstitialAdUtils.justShowInterstitialAd(activity, "home", true);
        TestHost.until(() -> INSERT.getMInterstitialFullAd().isReady());
        return INSERT.getMInterstitialFullAd();
    }

    @Test
    public void interstitialShowsReportsAndCachesTheNextOne() {
        InterstitialAdUtils.justShowInterstitialAd(activity, "home", false);
        // The report arrives from another thread, so the test idles until the server has logged
        // one.
        TestHost.until(() -> !server.requests(JUHELOG).isEmpty());
        GameServer.Request report = server.requests(JUHELOG).get(0);
        assertEquals("14696", report.params.get("adSlotId"));
        assertEquals("8", report.params.get("ac"));
        assertEquals("118", report.params.get("channelId"));
        // closed: the next ad is cached, not shown
        assertFalse(INSERT.isShowing());
        assertTrue(INSERT.getMInterstitialFullAd().isReady());
    }

    @Test
    public void aPreCachedAdIsShownAtOnce() {
        GMInterstitialFullAd cached = preCached();
        assertTrue(server.requests(JUHELOG).isEmpty());
        InterstitialAdUtils.justShowInterstitialAd(activity, "home", false);
        // assertSame shows that this show created no replacement ad object.
        assertSame(cached, INSERT.getMInterstitialFullAd());
        assertFalse(cached.isReady()); // shown from the cache, no new load
        TestHost.until(() -> !server.requests(JUHELOG).isEmpty());
    }

    @Test
    public void aShowWhileShowingDoesNothing() {
        GMInterstitialFullAd first = preCached();
        InterstitialAdUtils.justShowInterstitialAd(activity, "home", false);
        // runOneTask runs only the next posted main-looper task, so the ad is open and not yet
        // closed when isShowing is checked.
        shadowOf(Looper.getMainLooper()).runOneTask(); // onAdOpened
        assertTrue(INSERT.isShowing());
        // The listener is kept to show that the second call neither replaces the ad nor registers
        // a new listener.
        Object listener = INSERT.getMAdListener();

        InterstitialAdUtils.justShowInterstitialAd(activity, "home", false);
        assertSame(first, INSERT.getMInterstitialFullAd());
        assertSame(listener, INSERT.getMAdListener());
    }

    @Test
    public void dspIdComesFromTheInterstitialRowOfTheShownEcpm() {
        preCached();
        GMMediationAdSdk.setShowEcpm("1000"); // 插屏 row, dspid 119
        assertEquals(119, INSERT.getDspId());
        GMMediationAdSdk.setShowEcpm("1500"); // 激励视频 row only
        // With no interstitial row in the shown eCPM, or with no eCPM at all, the dsp id falls
        // back to 118.
        assertEquals(118, INSERT.getDspId());
        GMMediationAdSdk.setShowEcpm(null);
        assertEquals(118, INSERT.getDspId());
    }

    @Test
    public void aFailedLoadForAShowReachesTheListener() {
        String[] error = new String[1];
        // The static flag is set through reflection, and the finally block restores it so later
        // tests in the same JVM load normally.
        ReflectionHelpers.setStaticField(GMMediationAdSdk.class, "sInitialized", false); // the SDK then fills nothing
        try {
            INSERT.showInsertAd(activity, new MMAdListener() {
                @Override public void onAdViewShow() {}
                @Override public void onAdViewClick() {}
                @Override public void onAdClose() {}
                @Override public void onAdError(int code, String msg) { error[0] = code + " " + msg; }
            });
            TestHost.until(() -> error[0] != null);
        } finally {
            ReflectionHelpers.setStaticField(GMMediationAdSdk.class, "sInitialized", true);
        }
        assertEquals("20005 no fill: SDK not initialised", error[0]);
    }
}
