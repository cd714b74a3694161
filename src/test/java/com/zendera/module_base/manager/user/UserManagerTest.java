/*
 * Runs UserManager's tourist login, stored user, clipboard invite codes and app-open tracking
 * against the GameServer from TestHost. setUp clears the user so every test starts logged out. The
 * helpers log in and wait for the saved user, put text on the system clipboard, or wait until no
 * HTTP call is running before checking that no invite was sent.
 */
package com.zendera.module_base.manager.user;

import static org.junit.Assert.*;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dallevel.buryingpoint.BuryingPointManager;
import com.dallevel.generalize.GeneralizeManager;
import com.draravik.base.retrofit.RetrofitRequest;
import com.dranero.wdyzc.GameApplication;
import com.dranero.wdyzc.TestHost;
import com.dranero.wdyzc.server.GameServer;
import com.google.gson.Gson;
import com.zendera.module_base.utils.MultiChannelSharedUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    private static final String INVITE = "/invite/inputInvitationCode";
    /**
     * The UserManager singleton, so state set in one test stays unless setUp clears it.
     */
    private final UserManager users = UserManager.INSTANCE;
    private GameServer server;

    @Before
    public void setUp() {
        server = TestHost.device();
        users.clearUserInfo();
    }

    private int touristLogin() {
        // A null callback is accepted, and the saved user is the only sign the login finished.
        users.getTurists(null);
        TestHost.until(() -> users.getUserInfo() != null);
        return users.getUserInfo().getUser_id();
    }

    private void clip(String text) {
        ((ClipboardManager) GameApplication.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("c", text));
    }

    /** No call in flight: one the app sent has reached the server by then. */
    private void assertNoInviteSent() {
        TestHost.until(() -> RetrofitRequest.INSTANCE.getClient().dispatcher().runningCallsCount() == 0);
        assertTrue(server.requests(INVITE).isEmpty());
    }

    @Test
    public void touristLoginSavesTheServersUserForLaterReads() {
        int id = touristLogin();
        GameServer.Request r = server.await("/login/v1/tourists", 1000);
        assertEquals("true", r.params.get("apiTokenRequired"));
        // deviceInfo is JSON with TestHost's Android id under phoneId.
        assertTrue(r.params.get("deviceInfo").contains("\"phoneId\":\"" + TestHost.ANDROID_ID + "\""));

        Context ctx = GameApplication.getApplication();
        // The login stores the user as JSON under sp_user, and the reads below must come from that
        // stored copy.
        String json = (String) MultiChannelSharedUtil.getParam(ctx, "sp_user", "");
        String token = users.getToken();
        users.clearUserInfo(); // drops the in-memory user; put the stored one back
        MultiChannelSharedUtil.setParam(ctx, "sp_user", json);
        // Id, token, isLogin and isNewUser must all be read back from the stored JSON.
        assertEquals(Integer.valueOf(id), users.getUserId());
        assertEquals(token, users.getToken());
        assertTrue(users.isLogin());
        assertTrue(users.isNewUser());
    }

    @Test
    public void clipboardInviteCodeIsSentAndTheAnswerToasted() {
        int id = touristLogin();
        // The wadxg& prefix is stripped, and the rest is sent as invitationCode with place 0. The
        // server's success message is shown as a toast.
        clip("wadxg&I" + id);
        users.sendInviteCode();
        GameServer.Request r = server.await(INVITE, 5000);
        assertEquals("I" + id, r.params.get("invitationCode"));
        assertEquals("0", r.params.get("place"));
        TestHost.until(() -> "邀请码填写成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // A code the server does not know is still sent as the second request, and the server's
        // error message is toasted.
        clip("wadxg&NOPE");
        users.sendInviteCode();
        TestHost.until(() -> "邀请码不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("NOPE", server.requests(INVITE).get(1).params.get("invitationCode"));
    }

    @Test
    public void clipboardWithoutPrefixSendsNothing() {
        int id = touristLogin();
        // Clipboard text without the prefix sends no request.
        clip("I" + id);
        users.sendInviteCode();
        assertNoInviteSent();
    }

    @Test
    public void notLoggedInSendsNoInviteCode() {
        // Without a logged-in user nothing is sent.
        clip("wadxg&I10001");
        assertFalse(users.isLogin());
        users.sendInviteCode();
        assertNoInviteSent();

        // A saved user with id, token and if_first_time −1 still counts as not logged in, so again
        // nothing is sent.
        users.saveUserInfo(new Gson().fromJson("{\"user_id\":7,\"token\":\"t7\",\"if_first_time\":-1}", UserVo.class));
        assertFalse(users.isLogin());
        users.sendInviteCode();
        assertNoInviteSent();
    }

    @Test
    public void appOpenStartsTrackingWithTheUserAndChannels() {
        BuryingPointManager bp = BuryingPointManager.getInstance();
        GeneralizeManager gm = GeneralizeManager.getInstance();
        users.saveUserInfo(new Gson().fromJson(
                "{\"user_id\":41,\"appFirstChannel\":\"toutiao\",\"planId\":\"p7\"}", UserVo.class));
        int before = bp.getEvents().size();
        // One app_open event is added. The tracking and generalize managers take the app id, the
        // user id as text, channel official, and the user's first channel and plan id.
        users.appOpenPoint();
        assertEquals("YOUR_MSSP_APP_ID", bp.getAppId());
        assertEquals("41", bp.getUserId());
        assertEquals("official", bp.getChannel());
        assertEquals("toutiao", bp.getFirstChannel());
        assertEquals("p7", bp.getPlanId());
        assertEquals("41", gm.getUserId());
        assertEquals("toutiao", gm.getFirstChannel());
        assertEquals(before + 1, bp.getEvents().size());
        assertEquals("app_open", bp.getEvents().get(before).event);

        // For a user without those fields the first channel falls back to official and the plan id
        // becomes empty.
        users.saveUserInfo(new Gson().fromJson("{\"user_id\":42}", UserVo.class));
        users.appOpenPoint();
        assertEquals("official", bp.getFirstChannel());
        assertEquals("", bp.getPlanId());
        assertEquals("official", gm.getFirstChannel());
    }
}
