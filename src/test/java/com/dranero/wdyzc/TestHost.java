package com.dranero.wdyzc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.provider.Settings;

import com.dranero.wdyzc.server.GameServer;

import java.util.function.BooleanSupplier;

/** The host's part for the start and the tests: the device, the server, and waiting on both. */
public final class TestHost {
    public static final String ANDROID_ID = "a1b2c3d4e5f60718";

    private TestHost() {}

    /** A device with an Android id and the app's runtime permissions granted; a fresh server. */
    public static GameServer device() {
        GameApplication app = GameApplication.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GameServer server = GameServer.shared();
        server.reset();
        return server;
    }

    /** Runs the main looper until the condition holds: requests answer on other threads. */
    public static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
