/*
 * Sends every message to the Android debug log under one fixed tag.
 */
package com.lanvelor.common.bgp.log;

import android.util.Log;

public class BgpLogger {
    private static final String TAG = "BgpLogger";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
