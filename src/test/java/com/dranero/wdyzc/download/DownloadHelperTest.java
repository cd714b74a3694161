/*
 * Tests DownloadHelper.startDownload and DownloadNewService by reading the states sent to the
 * game's script through Cocos2dxJavascriptJavaBridge. setUp clears the busy flag and calls
 * changeDownloadMark on the helper. It also records how many scripts were already sent, so states
 * sees only this test's, and empties FileProvider's root cache. runService takes the started
 * service intent and handles it on the test thread. Tests then check the saved file, the
 * notification, the install intent, and the states for a full download, an installed game, a
 * missing URL or busy service, a failure, and a download without a length.
 */
package com.dranero.wdyzc.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.*;
import android.content.pm.PackageInfo;

import androidx.core.content.FileProvider;

import com.dranero.wdyzc.GameApplication;
import com.dranero.wdyzc.TestHost;
import com.dranero.wdyzc.server.GameServer;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

/** DownloadHelper.startDownload: the states the game's script gets, the service's download, the install. */
@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {
    private static final String APK = "http://download.example/apk/game.apk";
    private static final String PKG = "com.example.game";
    private GameApplication app;
    /**
     * The number of scripts already recorded when the test starts; states skips this many so that
     * earlier tests' scripts are ignored.
     */
    private int seen;

    @Before
    public void setUp() {
        TestHost.device();
        app = GameApplication.getApplication();
        DownloadNewService.isDownLoading = false;
        DownloadHelper.getHelper().changeDownloadMark();
        seen = Cocos2dxJavascriptJavaBridge.getScripts().size();
        // FileProvider keeps the roots it read first; each test has a cache dir of its own
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void downloadsTheApkWithProgressThenOpensTheInstaller() throws Exception {
        File dir = new File(app.getCacheDir(), "apks");
        dir.mkdirs();
        DownloadHelper.getHelper().startDownload(app, "d1", APK, dir.getPath(), PKG);
        // The service is built from the started intent and handles it on the test thread, so the
        // download has finished when runService returns.
        IntentServiceController<DownloadNewService> service = runService();

        assertArrayEquals(GameServer.apkBytes(), Files.readAllBytes(new File(dir, "game.apk").toPath()));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 1001 is expected to show 100 percent progress once the file is written.
        assertEquals(100, shadowOf(nm).getNotification(1001).extras.getInt(Notification.EXTRA_PROGRESS));
        List<String> states = states();
        // Only the last two states are fixed. The earlier progress states depend on how the bytes
        // arrive, so the first is only checked to be a percent from 1 to 99.
        assertEquals(List.of("d1 1 100", "d1 2 -1"), states.subList(states.size() - 2, states.size()));
        assertTrue(states.get(0).matches("d1 1 [1-9]\\d?"));

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive", install.getAction() + " " + install.getType());
        // The install URI is built from the provider authority and the download_cache root,
        // followed by the file's path under the cache dir.
        assertEquals("content://com.dranero.wdyzc.download.provider/download_cache/apks/game.apk", install.getDataString());
        service.destroy();
        // Destroying the service is expected to remove its notification.
        assertNull(shadowOf(nm).getNotification(1001));
    }

    @Test
    public void anInstalledGameIsOpenedInsteadOfDownloaded() {
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        ComponentName main = new ComponentName(PKG, PKG + ".MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The package, a main activity and a launcher filter are all registered so that a launch
        // intent for PKG can be resolved.
        var pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, launcher);

        DownloadHelper.getHelper().startDownload(app, "d2", APK, null, PKG);
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        assertNull(shadowOf(app).getNextStartedService());
        // A single state and no started service show that an installed package skips the download.
        assertEquals(List.of("d2 7 -1"), states());
    }

    @Test
    public void withoutAUrlOrWhileBusyNoDownloadStarts() {
        // An empty URL and then a busy service each report a state and start nothing; the two
        // states appear in call order.
        DownloadHelper.getHelper().startDownload(app, "d3", "", null, PKG);
        DownloadNewService.isDownLoading = true;
        DownloadHelper.getHelper().startDownload(app, "d3", APK, null, PKG);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(List.of("d3 4 -1", "d3 3 -1"), states());

        DownloadNewService.isDownLoading = false;
        DownloadHelper.getHelper().startDownload(app, "d3", APK, null, PKG);
        // The first start sets the mark, so this second call starts no service and only one intent
        // is queued.
        DownloadHelper.getHelper().startDownload(app, "d3", APK, null, PKG); // a second tap while the first starts
        assertNotNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aFailedDownloadReportsFiveAndInstallsNothing() {
        String missing = "http://download.example/apk/missing.apk";
        // The missing path is expected to fail, leaving a single failure state and no installer.
        DownloadHelper.getHelper().startDownload(app, "d4", missing, null, PKG);
        runService();
        assertEquals(List.of("d4 5 -1"), states());
        assertNull(shadowOf(app).getNextStartedActivity());
        DownloadHelper.getHelper().startDownload(app, "d4", missing, null, PKG); // the mark was released
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aDownloadWithoutALengthSendsNoPercentages() throws Exception {
        // The chunked path gives no content length, so no percentage is sent, only the final state
        // with -1. With no directory given, the file lands in the cache dir.
        DownloadHelper.getHelper().startDownload(app, "d5", "http://download.example/apk/chunked/game.apk", null, PKG);
        runService();
        assertArrayEquals(GameServer.apkBytes(), Files.readAllBytes(new File(app.getCacheDir(), "game.apk").toPath()));
        assertEquals(List.of("d5 2 -1"), states());
    }

    private IntentServiceController<DownloadNewService> runService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadNewService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildIntentService(DownloadNewService.class, started).create().handleIntent();
    }

    /** "id state progress" for each script given to the game since setUp. */
    private List<String> states() {
        List<String> all = Cocos2dxJavascriptJavaBridge.getScripts(), out = new ArrayList<>();
        // Each script ends in Progress("id", state, progress). The regex keeps the three
        // arguments, so a script becomes, for example, d1 1 100.
        for (String s : all.subList(seen, all.size())) out.add(s.replaceAll(".*Progress\\(\"(.*)\", (-?\\d+), (-?\\d+)\\)$", "$1 $2 $3"));
        return out;
    }
}
