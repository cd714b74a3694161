/*
 * Tests rewarded-video playback through SimpleRewardVideoAdUtils.load and the SimpleAdUtils and
 * MMAdVideoUtils layers. It checks listener events, reward reports and pre-caching. The listener
 * turns each getReward call into one string in events, so a whole sequence can be compared as a
 * list. Each test prepares the device, clears the shown eCPM and destroys MMAdVideoUtils' state
 * before building AppActivity, and destroys the video state again afterwards. play waits for both
 * the close event and two SSP requests, because the reports arrive after the callbacks and a check
 * made too early would see fewer requests.
 */
package com.dranero.wdyzc.ad;

import static org.junit.Assert.*;

import android.app.Dialog;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.dallevel.generalize.GeneralizeManager;
import com.draravik.base.ad.SimpleAdListener;
import com.draravik.base.ad.SimpleAdUtils;
import com.draravik.base.ad.base.MMAdVideoUtils;
import com.draravik.base.ad.base.impl.MMCacheListener;
import com.dranero.wdyzc.TestHost;
import com.dranero.wdyzc.server.GameServer;
import com.zendera.module_base.listener.abs.OnGetRewardListener;
import com.zendera.module_base.manager.AppConfigManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimpleRewardVideoAdUtilsTest {
    /**
     * Server paths of the SSP report and the video reward request; tests count the requests made
     * to each.
     */
    private static final String SSP = "/guoyuan/daily/add/ssp", VIDEO = "/guoyuan/daily/add/video";
    private GameServer server;
    private AppActivity activity;
    private final List<String> events = new ArrayList<>();
    private final OnGetRewardListener listener = new OnGetRewardListener() {
        @Override
        public void getReward(String adId, boolean show, boolean close, boolean verify, boolean error, int dspId, String msg) {
            events.add("show=" + show + " close=" + close + " verify=" + verify + " error=" + error + " dsp=" + dspId + " " + msg);
        }
    };

    @Before
    public void setUp() {
        server = TestHost.device();
        GMMediationAdSdk.setShowEcpm(null);
        MMAdVideoUtils.INSTANCE.onDestroy();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        MMAdVideoUtils.INSTANCE.onDestroy();
        GMMediationAdSdk.setShowEcpm(null);
    }

    /** Plays one video to the end: the last callback is the close, and the pre-cache has reported. */
    private void play(String describe) {
        SimpleRewardVideoAdUtils.load(describe, listener);
        TestHost.until(() -> events.stream().anyMatch(e -> e.contains("close=true"))
                && server.requests(SSP).size() == 2);
    }

    @Test
    public void rewardVideoPlaysReportsAndPaysTheReward() {
        GMMediationAdSdk.setShowEcpm("2000"); // the 激励视频 row with dspid 61
        SimpleRewardVideoAdUtils.load("看视频领金币", listener);
        // The latest dialog right after load is the loading dialog, and it must be gone once the
        // video has played.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Waits for the three events asserted below and for two SSP requests, the same count play
        // waits for.
        TestHost.until(() -> events.size() == 3 && server.requests(SSP).size() == 2);

        assertTrue(ShadowToast.showedToast("播放完广告可领取奖励"));
        assertFalse(loading.isShowing());
        assertEquals(Arrays.asList("show=true close=false verify=false error=false dsp=61 ",
                "show=true close=false verify=true error=false dsp=61 ",
                "show=true close=true verify=true error=false dsp=61 "), events);
        // The last reported dsp id, each SSP platformId, the juhelog channelId and the video dspId
        // all carry 61. This shows that the one dsp id from the shown eCPM reaches every report.
        List<String> dsps = GeneralizeManager.getInstance().getReportedDspIds();
        assertEquals("61", dsps.get(dsps.size() - 1));
        for (GameServer.Request ssp : server.requests(SSP)) assertEquals("61", ssp.params.get("platformId"));
        // await waits up to 10 seconds for this path, because the report can arrive after the
        // events.
        GameServer.Request report = server.await("/app/ad/juhelog", 10_000);
        assertEquals("8", report.params.get("ac"));
        assertEquals("14695", report.params.get("adSlotId"));
        assertEquals("61", report.params.get("channelId"));
        GameServer.Request video = server.requests(VIDEO).get(0);
        assertEquals("GET", video.method);
        assertEquals("3", video.params.get("type"));
        assertEquals("61", video.params.get("dspId"));
    }

    @Test
    public void aSecondVideoWithinThePlaySpaceIsRefused() {
        // Fetching the app config sets the play spacing. The wait makes sure the 30-second spacing
        // is in force before the first video plays.
        AppConfigManager.INSTANCE.getAppConfig();
        TestHost.until(() -> AppConfigManager.INSTANCE.getVideoAdPlaySpaceTime() == 30);
        play("看视频领金币");
        events.clear();

        SimpleRewardVideoAdUtils.load("看视频领金币", listener);
        TestHost.until(() -> !events.isEmpty());
        assertEquals(Arrays.asList("show=false close=false verify=false error=true dsp=-1 frequently"), events);
        String toast = ShadowToast.getTextOfLatestToast();
        // The seconds left shrink as time passes after the first video, so any value from 25 to 30
        // is accepted to allow for a slow run.
        assertTrue(toast, toast.matches("不能频繁观看视频，请(2[5-9]|30)秒后继续"));
        // A single VIDEO request shows that the refused load never reached the reward request.
        assertEquals(1, server.requests(VIDEO).size());
    }

    @Test
    public void aRedPacketVideoIsReportedAsType1() {
        play("超级红包");
        // The 超级红包 description is expected to give type 1, where 看视频领金币 gives type 3.
        assertEquals("1", server.requests(VIDEO).get(0).params.get("type"));
    }

    @Test
    public void aRefusedRewardTellsTheListener1113WithoutTheReward() {
        // With VIDEO refused, the last event is expected to close without verify and to carry 1113
        // as its message. Its dsp is 60, with the eCPM cleared in setUp.
        server.refuse(VIDEO, "今日次数已用完");
        play("看视频领金币");
        assertEquals("show=true close=true verify=false error=false dsp=60 1113", events.get(events.size() - 1));
    }

    @Test
    public void simpleAdUtilsReportsCumulativeFlagsByName() {
        List<String> flags = new ArrayList<>();
        // the listener's order: init (the reward verify), loaded, clicked, closed, shown, failed, the ad's tag
        SimpleAdUtils.INSTANCE.show(activity, "看视频领金币", (verify, load, click, close, show, error, tag) ->
                flags.add(verify + " " + load + " " + click + " " + close + " " + show + " " + error + " " + tag));
        // The flags are cumulative, so each of the three callbacks repeats the earlier true
        // values: load and show first, then verify, then close.
        TestHost.until(() -> flags.size() == 3);
        assertEquals(Arrays.asList("false true false false true false 看视频领金币",
                "true true false false true false 看视频领金币",
                "true true false true true false 看视频领金币"), flags);
    }

    @Test
    public void aShownVideoIsNotKeptAsCachedAndALaterPreCacheIsNotShown() {
        List<String> flags = new ArrayList<>();
        SimpleAdListener record = (verify, load, click, close, show, error, tag) -> flags.add(close + " " + error);
        int[] cached = {0};
        MMCacheListener cache = new MMCacheListener() {
            @Override public void onCached(int size) { cached[0]++; }
            @Override public void onCacheFailed() {}
        };
        // The count rises to 1 after this pre-cache, to 3 after the two loads in the loop (the
        // cache listener is still set), and to 4 after the last pre-cache.
        MMAdVideoUtils.INSTANCE.preCache(activity, cache);
        TestHost.until(() -> cached[0] == 1);
        for (int played = 1; played <= 3; played++) { // the cached ad, then two loaded while the cache listener is set
            SimpleAdUtils.INSTANCE.show(activity, "看视频领金币", record);
            // Each show adds three lines, so the nth show expects 3n in all. The wait also ends
            // early if any line has error true, so the failure shows in the assertion below
            // instead of as a timeout.
            int calls = 3 * played;
            TestHost.until(() -> flags.size() == calls || flags.stream().anyMatch(f -> f.endsWith("true")));
        }
        assertFalse(flags.toString(), flags.stream().anyMatch(f -> f.endsWith("true"))); // no replay of a shown ad
        MMAdVideoUtils.INSTANCE.preCache(activity, cache);
        TestHost.until(() -> cached[0] == 4);
        assertEquals(9, flags.size()); // the pre-cached ad waits for the next show
    }
}
