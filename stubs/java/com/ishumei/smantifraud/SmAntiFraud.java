// Stand-in for the Shumei anti-fraud SDK's device id: one random id per process.
package com.ishumei.smantifraud;

import android.util.Log;
import java.util.UUID;

public final class SmAntiFraud {
    private static String deviceId;

    private SmAntiFraud() { }

    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = "sm" + UUID.randomUUID().toString().replace("-", "");
            Log.i("SmAntiFraud", "deviceId " + deviceId);
        }
        return deviceId;
    }
}
