/*
 * Shows banner and native ads into a FrameLayout added to a freshly set-up AppActivity on a 720 px
 * wide screen. Each test checks the show report sent to juhelog, the listener callback and the
 * size given to the ad view. Both helpers are destroyed before and after each test so an ad loaded
 * in one test is not reused in the next.
 */
package com.draravik.base.ad.base;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
import org.robolectric.annotation.Config;

/** Banner and native express ads on a 720 px wide xhdpi screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdViewsTest {
    private static final String JUHELOG = "/app/ad/juhelog";
    private GameServer server;
    private AppActivity activity;
    /**
     * The ad container, filling the activity's content.
     */
    private FrameLayout container;

    @Before
    public void setUp() {
        server = TestHost.device();
        MMAdBannerUtils.INSTANCE.onDestroy();
        MMAdDrawUtils.INSTANCE.onDestroy();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(-1, -1));
    }

    @After
    public void tearDown() {
        MMAdBannerUtils.INSTANCE.onDestroy();
        MMAdDrawUtils.INSTANCE.onDestroy();
    }

    /**
     * Waits for the first juhelog request and requires ac 8, the show action used by these ads.
     */
    private GameServer.Request showReport() {
        TestHost.until(() -> !server.requests(JUHELOG).isEmpty());
        GameServer.Request report = server.requests(JUHELOG).get(0);
        assertEquals("8", report.params.get("ac"));
        return report;
    }

    @Test
    public void bannerLandsInTheContainerAndReportsItsShow() {
        boolean[] shown = new boolean[1];
        // Only onAdViewShow is recorded. The other callbacks are left empty.
        MMAdBannerUtils.INSTANCE.showBanner(activity, container, new MMAdListener() {
            @Override public void onAdViewShow() { shown[0] = true; }
            @Override public void onAdClose() {}
            @Override public void onAdViewClick() {}
            @Override public void onAdError(int i, String s) {}
        });
        GameServer.Request report = showReport();
        // The banner reports slot 14694, and the listener has heard of the show once the report is
        // sent.
        assertEquals("14694", report.params.get("adSlotId"));
        assertTrue(shown[0]);
        View banner = container.getChildAt(0);
        assertSame(MMAdBannerUtils.INSTANCE.getMTTBannerViewAd().getBannerView(), banner);
        // The width is the 720 px screen width, and the 80 px height is 40 dp at xhdpi's factor of
        // 2.
        assertEquals(720, banner.getLayoutParams().width);
        assertEquals(80, banner.getLayoutParams().height); // 40 dp
    }

    @Test
    public void aShownBannerMovesToTheNextContainer() {
        // A null listener is accepted.
        MMAdBannerUtils.INSTANCE.showBanner(activity, container, null);
        TestHost.until(() -> container.getChildCount() == 1);
        FrameLayout next = new FrameLayout(activity);
        MMAdBannerUtils.INSTANCE.showBanner(activity, next, null);
        // Showing the loaded banner again takes it out of the old container and puts the same view
        // in the new one.
        assertEquals(0, container.getChildCount());
        assertSame(MMAdBannerUtils.INSTANCE.getMTTBannerViewAd().getBannerView(), next.getChildAt(0));
    }

    @Test
    public void nativeAdFillsTheScreenWidthKeepingItsAspectRatio() {
        container.addView(new View(activity)); // an earlier ad, dropped
        MMAdDrawUtils.INSTANCE.show(activity, container);
        GameServer.Request report = showReport();
        // The native ad reports slot 14693, and the earlier child is removed, leaving only the new
        // ad.
        assertEquals("14693", report.params.get("adSlotId"));
        assertEquals(1, container.getChildCount());
        ViewGroup.LayoutParams size = container.getChildAt(0).getLayoutParams();
        assertEquals(720, size.width);
        // The 600×300 render is scaled to 720 wide, a factor of 1.2, so the height is 300 × 1.2 =
        // 360.
        assertEquals(360, size.height); // rendered 600x300
    }
}
