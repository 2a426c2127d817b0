/*
 * Stand-in for the app's SDK core, the host program that loads the stat plugin; it can't be had
 * here. Called members only. See README.
 */
package com.lanvelor.fnsdk.core;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "FNSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
