/*
 * Wraps android.util.Log with a global on/off switch and a minimum level. Every call builds its
 * tag from the fixed start marker, the caller's tag and the end marker. The two-argument and Class
 * overloads forward to the three-argument form with a null Throwable. The switch starts from
 * AdManager's debug flag when the class loads, and isOpenLog can change it later.
 */
package com.draravik.base.ad.base.log;

import android.content.Context;
import android.util.Log;

import com.draravik.base.ad.AdManager;

import java.util.Properties;

/**
 * 封装安卓Log日志
 * <p>
 * > 可开启日志/关闭日志<br>
 */

public class LogUtils {

    private final static String START_TAG = "EmarAdLog" + "----->";
    private final static String END_TAG = "----->";
    private static Properties logFileName;
    /**
     * Read once when the class is initialised, so a later change to AdManager's debug flag only
     * takes effect through isOpenLog(boolean).
     */
    private static boolean isOpenLog = AdManager.INSTANCE.isDebug();
    private static LogLevel currentLogLevel = LogLevel.LOG_LEVEL_V;

    public static void isOpenLog(boolean isLog) {
        isOpenLog = isLog;
    }


    public static void v(String tag, String msg, Throwable tr) {
        // A message is written when the current level's value is at most this call's level value;
        // d, i, w and e apply the same test with their own level.
        if (isOpenLog && currentLogLevel.getValue() <= LogLevel.LOG_LEVEL_V.getValue()) {
            Log.v(START_TAG + tag + END_TAG, msg, tr);
        }
    }

    public static void v(String tag, String msg) {
        v(tag, msg, null);
    }

    public static void v(Class cs, String msg) {
        // getSimpleName returns an empty string for anonymous classes, so their tag is just the
        // two markers.
        v(cs.getSimpleName(), msg, null);
    }


    public static void d(String tag, String msg, Throwable tr) {
        if (isOpenLog && currentLogLevel.getValue() <= LogLevel.LOG_LEVEL_D.getValue()) {
            Log.d(START_TAG + tag + END_TAG, msg, tr);
        }
    }


    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(Class cs, String msg) {
        d(cs.getSimpleName(), msg, null);
    }


    public static void i(String tag, String msg, Throwable tr) {
        if (isOpenLog && currentLogLevel.getValue() <= LogLevel.LOG_LEVEL_I.getValue()) {
            Log.i(START_TAG + tag + END_TAG, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(Class cs, String msg) {
        i(cs.getSimpleName(), msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isOpenLog && currentLogLevel.getValue() <= LogLevel.LOG_LEVEL_W.getValue()) {
            Log.w(START_TAG + tag + END_TAG, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }


    public static void w(Class cs, String msg) {
        w(cs.getSimpleName(), msg, null);
    }


    public static void e(String tag, String msg, Throwable tr) {
        if (isOpenLog && currentLogLevel.getValue() <= LogLevel.LOG_LEVEL_E.getValue()) {
            Log.e(START_TAG + tag + END_TAG, msg, tr);
        }
    }

    public static void e(String msg, Throwable tr) {
       // With a null tag, string concatenation puts the text "null" between the markers.
       e(null,msg, tr);
    }


    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }


    public static void e(Class cs, String msg) {
        e(cs.getSimpleName(), msg, null);
    }



    public static void initLogFile(Context context) {
    }
}
