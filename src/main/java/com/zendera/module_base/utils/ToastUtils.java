package com.zendera.module_base.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.zendera.module_base.config.BaseManager;

/**
 * Short toasts on the application context: shown at once on the main thread, posted to it from any other thread.
 */
public class ToastUtils {

    public static void show(String msg) {
        show(msg, false);
    }

    public static void showCenterToastShort(String msg) {
        show(msg, true);
    }

    private static void show(String msg, boolean center) {
        Runnable show = () -> {
            Toast toast = Toast.makeText(BaseManager.INSTANCE.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}
