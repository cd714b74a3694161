/*
 * Runs the app's start once and prints what happens instead of asserting it. TestHost.device
 * prepares the device and returns the shared GameServer, and then SplashActivity is built. The
 * newest dialog is taken as the consent dialog, drawn over the splash into
 * target/start-screen.png, and its agree button is clicked. The test then idles until the splash
 * starts another activity, prints every request the server received, and names that activity with
 * its baohuo extra.
 */
package com.dranero.wdyzc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.dranero.wdyzc.server.GameServer;
import com.dranero.wdyzc.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (mvn -q test -Dtest=StartApp): the game server's stand-in on
 * 127.0.0.1, the launcher activity, a screenshot of the first screen, the consent agreed, the
 * permissions granted, then what the app does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        GameServer server = TestHost.device();
        System.out.println("game server stand-in on 127.0.0.1:" + server.port());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Taken as the consent dialog because it is the latest dialog shown while the splash was
        // set up.
        Dialog consent = ShadowDialog.getLatestDialog();
        File shot = screenshot(splash.getWindow().getDecorView().getRootView(),
                consent.getWindow().getDecorView(), new File("target/start-screen.png"));
        System.out.println("first screen saved to " + shot.getAbsolutePath());

        consent.findViewById(R.id.btn_agree).performClick();
        System.out.println("consent agreed");
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent, because getNextStartedActivity
        // removes each intent it returns and a second call would not see it.
        TestHost.until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        for (GameServer.Request request : server.requests()) {
            System.out.println("server got " + request.method + " " + request.path + " " + request.params);
        }
        System.out.println("started after the splash: " + next[0].getComponent().getClassName()
                + " baohuo=" + next[0].getIntExtra("baohuo", -1));
    }

    private static File screenshot(View screen, View dialog, File out) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // A half-transparent black wash over the splash mimics the dim behind a dialog. The dialog
        // is then drawn centred, shifted by half the size difference on each axis: a 720 px wide
        // screen and a 600 px wide dialog give a 60 px shift.
        canvas.drawColor(Color.argb(128, 0, 0, 0));
        canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
        dialog.draw(canvas);
        // Creates the target directory if it is absent, so the stream can be opened.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
