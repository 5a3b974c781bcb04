package com.lanmerix.lib;

import android.util.Log;

/**
 * Log output of the game, written to android.util.Log only while debug mode is on.
 */
public class ecLogUtil {
    private static boolean mDebugMode = false;

    public static void SetDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    public static void ecLogInfo(String tag, String msg) {
        if (mDebugMode) {
            Log.i(tag, msg);
        }
    }

    public static void ecLogDebug(String tag, String msg) {
        if (mDebugMode) {
            Log.d(tag, msg);
        }
    }
}
