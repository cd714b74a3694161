/*
 * Drives SplashActivity under Robolectric against the GameServer that TestHost.device() returns,
 * which records each request and can refuse a path or flag a device. The paths covered are: a
 * first launch whose consent dialog leads to tourist login and then the game; a later launch that
 * skips the dialog and shows a splash ad first; a refused login that still reaches the game; and a
 * flagged device that gets a toast and a killed process. Results are read from the recorded
 * requests, the next started intent, MMKV, the Robolectric shadows and BuryingPointManager's event
 * list.
 */
package com.dranero.wdyzc.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;

import com.dallevel.buryingpoint.BuryingPointManager;
import com.dranero.wdyzc.GameApplication;
import com.dranero.wdyzc.R;
import com.dranero.wdyzc.TestHost;
import com.dranero.wdyzc.invite.dialog.AgreeDialog;
import com.dranero.wdyzc.server.GameServer;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.zendera.module_base.manager.user.UserManager;
import com.zendera.module_base.manager.user.UserVo;
import com.zendera.module_base.utils.CommonSharedUtils;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private GameServer server;

    @Before
    public void setUp() {
        server = TestHost.device();
        // Clearing the user makes every launch start logged out, which the tourist-login checks
        // rely on. Clearing killed processes keeps an earlier kill from ending the wasKilled loop
        // in flaggedDevice_toastAndExit at once.
        UserManager.INSTANCE.clearUserInfo();
        ShadowProcess.clearKilledProcesses();
    }

    /**
     * The next activity is started only after asynchronous work such as login, so this polls with
     * TestHost.until. getNextStartedActivity removes the intent it returns, so the one-element
     * array hands the intent read inside the lambda back to the caller.
     */
    private static Intent awaitNextActivity(SplashActivity splash) {
        Intent[] next = new Intent[1];
        TestHost.until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * setup() runs create, start and resume. The latest dialog must be showing, so this helper
     * only suits launches with no stored consent.
     */
    private static SplashActivity agreeOnFirstLaunch(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.btn_agree).performClick();
        return splash;
    }

    @Test
    public void firstLaunch_consentThenTouristLoginThenGame() {
        SplashActivity splash = agreeOnFirstLaunch(new Intent());
        Intent next = awaitNextActivity(splash);

        // The game intent must carry the baohuo extra. Consent is kept in MMKV under agree_yin_si,
        // with the key itself as the value.
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("baohuo"));
        assertEquals("agree_yin_si", MMKV.defaultMMKV().decodeString("agree_yin_si", null));
        // The login asks for an API token and sends device info containing TestHost's Android id.
        // The user saved from the answer must have id 10001.
        GameServer.Request login = server.await("/login/v1/tourists", 1000);
        assertEquals("true", login.params.get("apiTokenRequired"));
        assertTrue(login.params.get("deviceInfo").contains(TestHost.ANDROID_ID));
        assertEquals(10001, (int) UserManager.INSTANCE.getUserId());
        // Each await waits up to the given milliseconds for a request to that path.
        server.await("/app/config", 5000);
        server.await("/app/cheat/check", 1000);
        List<BuryingPointManager.Event> events = BuryingPointManager.getInstance().getEvents();
        // The newest tracking event must be app_open, and the splash must be finishing once the
        // game is started.
        assertEquals("app_open", events.get(events.size() - 1).event);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunch_noDialogThenSplashAdThenGameOnClose() {
        GameApplication app = GameApplication.getApplication();
        // Stored consent plus is_first_open false make this a later launch, so no AgreeDialog may
        // be among the shown dialogs.
        MMKV.defaultMMKV().encode("agree_yin_si", "agree_yin_si");
        CommonSharedUtils.putBoolean(app, "is_first_open", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AgreeDialog));

        ViewGroup container = splash.findViewById(R.id.vg_act_splash_container);
        // The ad view is added to the container before the game intent appears, and the ad's show
        // is reported to juhelog with id 10539.
        TestHost.until(() -> container.getChildCount() > 0);
        Intent next = awaitNextActivity(splash);
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10539", server.await("/app/ad/juhelog", 5000).params.get("id"));
    }

    @Test
    public void failedTouristLogin_stillOpensTheGame() {
        // The login is refused with an error message. The launch must still open the game and
        // leave no saved user.
        server.refuse("/login/v1/tourists", "服务繁忙");
        SplashActivity splash = agreeOnFirstLaunch(new Intent());
        assertEquals(AppActivity.class.getName(), awaitNextActivity(splash).getComponent().getClassName());
        assertNull(UserManager.INSTANCE.getUserInfo());
    }

    @Test
    public void laterLaunch_anAdClosedWhilePausedMovesOnAtResume() {
        MMKV.defaultMMKV().encode("agree_yin_si", "agree_yin_si");
        CommonSharedUtils.putBoolean(GameApplication.getApplication(), "is_first_open", false);
        // Pausing right after setup means the ad is shown and closed while the activity is paused.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup().pause();
        ViewGroup container = controller.get().findViewById(R.id.vg_act_splash_container);
        TestHost.until(() -> container.getChildCount() > 0); // shown, and its close posted with it has run
        // While paused, the close must not start the game. Only resume() lets the splash move on.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.resume();
        assertEquals(AppActivity.class.getName(), awaitNextActivity(controller.get()).getComponent().getClassName());
    }

    @Test
    public void flaggedDevice_toastAndExit() {
        // The server marks TestHost's Android id as flagged, so the cheat check after login
        // reports this device.
        server.flagDevice(TestHost.ANDROID_ID);
        SplashActivity splash = agreeOnFirstLaunch(new Intent());
        // One main-thread message at a time: the toast must be shown before the process is killed, not posted behind it.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // A ten-second wall-clock limit stops the loop if the process is never killed.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!ShadowProcess.wasKilled(Process.myPid()) && System.currentTimeMillis() < deadline) {
            if (!main.isIdle()) main.runOneTask();
        }
        assertEquals("该设备有作弊嫌疑，请联系客服", ShadowToast.getTextOfLatestToast());
        // A flagged device never starts the game, yet the splash still finishes.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void popUpLaunch_reportsThePopup() {
        // The ifPopUpApp extra makes the launch send a popup report.
        agreeOnFirstLaunch(new Intent().putExtra("ifPopUpApp", true));
        assertNotNull(server.await("/retention/app/popup/report", 5000));
    }

    @Test
    public void withAUser_pageOpenAndCloseShareASession() {
        // With a user already saved, pause().stop() ends the page, so the last two events are its
        // open and close.
        UserManager.INSTANCE.saveUserInfo(new Gson().fromJson("{\"user_id\":7}", UserVo.class));
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.pause().stop();

        List<BuryingPointManager.Event> events = BuryingPointManager.getInstance().getEvents();
        BuryingPointManager.Event open = events.get(events.size() - 2);
        BuryingPointManager.Event close = events.get(events.size() - 1);
        assertEquals("page_open", open.event);
        assertEquals("page_close", close.event);
        assertEquals("SplashActivity", open.properties.get("page_name"));
        // The open event's session id must be non-empty, and the close event must repeat it.
        assertFalse(((String) open.properties.get("session_id")).isEmpty());
        assertEquals(open.properties.get("session_id"), close.properties.get("session_id"));
    }
}
