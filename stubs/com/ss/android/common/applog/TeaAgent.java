/*
 * Stand-in for the ad platform's event SDK, which can't be had here: each call is logged with its
 * arguments under the tag "EventSDK"; nothing is sent anywhere. See README.
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
    private static final String TAG = "EventSDK";

    public static void init(TeaConfig config) {
        Log.i(TAG, "TeaAgent.init appName=" + config.appName + " channel=" + config.channel + " aid=" + config.aid);
    }

    public static void setDebug(boolean debug) {
        Log.i(TAG, "TeaAgent.setDebug " + debug);
    }

    public static void setUserUniqueID(String id) {
        Log.i(TAG, "TeaAgent.setUserUniqueID " + id);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "TeaAgent.onResume " + context);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "TeaAgent.onPause " + context);
    }
}
