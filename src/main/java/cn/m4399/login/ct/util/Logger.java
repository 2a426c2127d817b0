package cn.m4399.login.ct.util;

import android.util.Log;

/**
 * Logs under one tag; debug lines only once init has turned debugging on.
 */
public final class Logger {
    private static final String TAG = "CtLogin";
    private static boolean sDebuggable;

    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
    }

    public static void d(String msg) {
        if (sDebuggable) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
