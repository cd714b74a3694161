/*
 * Checks how ad events reach the server and how ad settings are read. MMAdSplashUtils reports a
 * shown ad to /app/ad/juhelog with slot ids, a DES-signed timestamp header and encrypted device
 * JSON. ApiUtils.getJuheApi builds signed parameter maps and asks for location fixes. SdkConstants
 * loads the ad table from assets, and MMAdVideoUtils picks a dsp id by the shown ecpm. Setup and
 * teardown reset the user id, the shown ecpm and the video helper's state, and teardown reloads
 * the ad table because one test empties it.
 */
package com.draravik.base.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.location.LocationManager;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.draravik.base.ad.base.MMAdSplashUtils;
import com.draravik.base.ad.base.MMAdVideoUtils;
import com.draravik.base.ad.base.utils.ApiUtils;
import com.draravik.base.ad.config.AdIdBean;
import com.draravik.base.ad.config.SdkConstants;
import com.dranero.wdyzc.GameApplication;
import com.dranero.wdyzc.TestHost;
import com.dranero.wdyzc.server.GameServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdReportTest {
    /**
     * Sent as appId, and the DES key for the sign header.
     */
    private static final String APP_ID = "YOUR_MSSP_APP_ID";
    private GameServer server;

    @Before
    public void setUp() {
        server = TestHost.device();
        // This id comes back as uid in the report and inside q.
        AdManager.INSTANCE.setUserId("10001");
        GMMediationAdSdk.setShowEcpm(null);
        MMAdVideoUtils.INSTANCE.onDestroy();
    }

    @After
    public void tearDown() {
        AdManager.INSTANCE.setUserId("");
        GMMediationAdSdk.setShowEcpm(null);
        MMAdVideoUtils.INSTANCE.onDestroy();
        // Restores the table that anUnreadableAdTableLeavesTheListEmpty replaced with an empty
        // list.
        SdkConstants.loadBean(GameApplication.getApplication());
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void aShownAdReachesTheServerSignedWithThisDevice() {
        long before = System.currentTimeMillis();
        // Action 8 is sent as ac. Slot 14697 and adType 3 are what this splash helper adds.
        MMAdSplashUtils.INSTANCE.dealReport(8);
        GameServer.Request r = server.await("/app/ad/juhelog", 10_000);

        assertEquals("10539", r.params.get("id"));
        assertEquals("8", r.params.get("ac"));
        assertEquals("14697", r.params.get("adSlotId"));
        assertEquals("121", r.params.get("channelId"));
        assertEquals(APP_ID, r.params.get("appId"));
        assertEquals("10001", r.params.get("uid"));
        assertEquals("1.1.2", r.headers.get("designVersion"));
        // PhoneTime is in milliseconds and must fall between the moments before and after the
        // report.
        long phoneTime = Long.parseLong(r.headers.get("PhoneTime"));
        assertTrue(phoneTime >= before && phoneTime <= System.currentTimeMillis());
        // The sign header decrypts with APP_ID to a seconds timestamp. A difference of one is
        // allowed because the two clock reads can straddle a second.
        long signed = Long.parseLong(GameServer.decryptDes(r.headers.get("sign"), APP_ID));
        assertTrue(Math.abs(signed - phoneTime / 1000) <= 1);

        // The server records q both decrypted, as q.plain, and as a failure entry, q.error. No
        // failure may be present.
        assertNull(r.params.get("q.error"));
        JsonObject q = json(r.params.get("q.plain"));
        assertEquals(TestHost.ANDROID_ID, q.get("androidId").getAsString());
        assertEquals("8", q.get("ac").getAsString());
        assertEquals("14697", q.get("adSlotId").getAsString());
        assertEquals("3", q.get("adType").getAsString());
        assertEquals("official", q.get("appChannel").getAsString());
        assertEquals("android", q.get("os").getAsString());
        assertEquals("10001", q.get("uid").getAsString());
    }

    @Test
    public void withoutGpsRepeatedReportsKeepOneRequestForNetworkFixes() {
        LocationManager manager = (LocationManager) GameApplication.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, two calls must leave a single network-provider request, so repeated calls
        // do not add listeners.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ApiUtils.getJuheApi("307");
        ApiUtils.getJuheApi("307");
        assertEquals(1, shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
    }

    @Test
    public void anUnreadableAdTableLeavesTheListEmpty() {
        // Row 1 of the loaded table is the 激励视频 row with dsp id 61.
        assertEquals(new AdIdBean(61, 20, "gdt", "激励视频"), SdkConstants.getAdIds().get(1));
        // A context whose assets throw makes loading fail, and the list ends up empty rather than
        // the exception escaping.
        SdkConstants.loadBean(new ContextWrapper(GameApplication.getApplication()) {
            @Override
            public AssetManager getAssets() {
                throw new IllegalStateException("no assets");
            }
        });
        assertTrue(SdkConstants.getAdIds().isEmpty());
    }

    @Test
    public void rewardVideoDspIdComesFromTheVideoRowOfTheShownEcpm() {
        MMAdVideoUtils.INSTANCE.preCache(Robolectric.buildActivity(AppActivity.class).setup().get(), null);
        // Before any shown ecpm the id is 60. A shown ecpm that matches a non-video row leaves it
        // there, and only a match on the video row gives 61.
        assertEquals(60, MMAdVideoUtils.INSTANCE.getDspId());
        GMMediationAdSdk.setShowEcpm("1000"); // 插屏 row (dspid 119)
        assertEquals(60, MMAdVideoUtils.INSTANCE.getDspId());
        GMMediationAdSdk.setShowEcpm("2000.9"); // 激励视频 row, ecpm 20
        assertEquals(61, MMAdVideoUtils.INSTANCE.getDspId());
    }

    @Test
    public void juheParamsAreSignedAndCarryTheDeviceEncrypted() throws Exception {
        // The expected sign is the MD5 of the key followed by the app id, as 32 lowercase hex
        // digits with leading zeros kept by %032x.
        String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(("SIGN_KEY_PLACEHOLDER" + APP_ID).getBytes(StandardCharsets.UTF_8))));
        Map<String, Object> one = ApiUtils.getJuheApi("307");
        assertEquals(APP_ID, one.get("appId"));
        assertEquals("307", one.get("adwayid"));
        assertEquals(sign, one.get("sign"));
        // q is DES-encrypted with the key followed by the adwayid, here 307.
        JsonObject q = json(GameServer.decryptDes((String) one.get("q"), "SIGN_KEY_PLACEHOLDER" + "307"));
        assertEquals(TestHost.ANDROID_ID, q.get("androidId").getAsString());
        assertEquals("4", q.get("channel").getAsString());
        assertEquals("official", q.get("appChannel").getAsString());

        // The three-argument form adds adCodeId and groupId and keeps the same sign. A groupId of
        // 0 is left out of the map.
        Map<String, Object> grouped = ApiUtils.getJuheApi("307", "14695", 8);
        assertEquals("307", grouped.get("adwayid"));
        assertEquals("14695", grouped.get("adCodeId"));
        assertEquals(8, grouped.get("groupId"));
        assertEquals(sign, grouped.get("sign"));
        assertEquals("android", json(GameServer.decryptDes((String) grouped.get("q"), "SIGN_KEY_PLACEHOLDER307")).get("os").getAsString());
        assertFalse(ApiUtils.getJuheApi("307", "14695", 0).containsKey("groupId"));

        // getJuheAppId returns a map holding only appId.
        assertEquals(Map.of("appId", APP_ID), ApiUtils.getJuheAppId());
    }
}
