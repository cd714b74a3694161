/*
 * Reports the physical display width in pixels through the window manager's default display.
 */
package com.zendera.module_base.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * The display's full width in pixels, system bars included.
     */
    public static int getScreenRealWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        // Follows the current rotation, so in landscape this is the longer side.
        return metrics.widthPixels;
    }
}
