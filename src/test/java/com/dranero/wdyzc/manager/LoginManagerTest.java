/*
 * Tests LoginManager.loginByWeChat against the GameServer's weixin login path. setUp prepares the
 * device, clears the saved user and the ad user id, and builds AppActivity. callback writes the
 * token or the failure message into one-element arrays, which the tests wait on. A successful
 * login is checked for the request's openid and type, the saved user, the token passed on, and the
 * reports to AdManager, BuryingPointManager and TCAgent. A refused login is checked for the
 * server's message and for nothing being saved.
 */
package com.dranero.wdyzc.manager;

import static org.junit.Assert.*;

import android.app.Activity;

import com.dallevel.buryingpoint.BuryingPointManager;
import com.draravik.base.ad.AdManager;
import com.dranero.wdyzc.TestHost;
import com.dranero.wdyzc.server.GameServer;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zendera.module_base.manager.user.UserManager;
import com.zendera.module_base.manager.user.UserVo;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    /**
     * The openid is expected to be built from the Android id that TestHost sets, so it is the same
     * on every run.
     */
    private static final String OPENID = "wx" + TestHost.ANDROID_ID;
    private GameServer server;
    private Activity activity;
    private final String[] success = new String[1];
    private final String[] failure = new String[1];
    private final LoginManager.LoginCallBack callback = new LoginManager.LoginCallBack() {
        @Override public void loginFailed(String errorMsg) { failure[0] = "failed:" + errorMsg; }
        @Override public void loginSuccess(String token) { success[0] = token; }
    };

    @Before
    public void setUp() {
        server = TestHost.device();
        UserManager.INSTANCE.clearUserInfo();
        AdManager.INSTANCE.setUserId("");
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void weChatLoginSavesTheUserAndReportsIt() {
        LoginManager.INSTANCE.loginByWeChat(activity, callback);
        TestHost.until(() -> success[0] != null || failure[0] != null);
        // The callback has already fired, so the request is logged and a short wait is enough.
        GameServer.Request r = server.await("/login/v1/weixin", 1000);
        assertEquals(OPENID, r.params.get("openid"));
        assertEquals("0", r.params.get("type"));

        UserVo user = UserManager.INSTANCE.getUserInfo();
        assertNotNull(user);
        assertEquals(user.getToken(), success[0]);
        assertNull(failure[0]);
        // The ad user id is expected to be the saved user's id, as a string.
        assertEquals(String.valueOf(user.getUser_id()), AdManager.INSTANCE.getMUserId());
        List<BuryingPointManager.Event> events = BuryingPointManager.getInstance().getEvents();
        BuryingPointManager.Event last = events.get(events.size() - 1);
        assertEquals("user_login", last.event);
        assertEquals(String.valueOf(user.getUser_id()), last.properties.get("user_id"));
        List<String> logins = TCAgent.getLogins();
        assertEquals(OPENID, logins.get(logins.size() - 1));
        // The login is expected to leave no weixin authorization stored in UMShareAPI.
        assertFalse(UMShareAPI.get(activity).isAuthorize(activity, SHARE_MEDIA.WEIXIN));
    }

    @Test
    public void refusedLoginFailsWithTheServersMessageAndSavesNothing() {
        server.refuse("/login/v1/weixin", "msg");
        // Counted before the call, so the assertion below shows that no login was reported to
        // TCAgent.
        int logins = TCAgent.getLogins().size();
        LoginManager.INSTANCE.loginByWeChat(activity, callback);
        TestHost.until(() -> success[0] != null || failure[0] != null);
        assertEquals("failed:msg", failure[0]);
        assertNull(success[0]);
        assertNull(UserManager.INSTANCE.getUserInfo());
        assertEquals("", AdManager.INSTANCE.getMUserId());
        assertEquals(logins, TCAgent.getLogins().size());
    }
}
