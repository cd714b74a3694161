package com.zendera.module_base.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.zendera.module_base.config.BaseManager;

/**
 * Short toasts on the application context, shown from the main thread whatever thread asks.
 */
public class ToastUtils {

    public static void show(String msg) {
        show(msg, false);
    }

    public static void showCenterToastShort(String msg) {
        show(msg, true);
    }

    private static void show(String msg, boolean center) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = Toast.makeText(BaseManager.INSTANCE.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        });
    }
}
