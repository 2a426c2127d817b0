/*
 * Stand-in for the ad platform's event SDK, which can't be had here: each call is logged with its
 * arguments under the tag "EventSDK"; nothing is sent anywhere. See README.
 */
package com.ss.android.common.util;

import android.util.Log;

public class EventsSender {
    private static final String TAG = "EventSDK";
    private static final EventsSender INSTANCE = new EventsSender();

    public static EventsSender inst() {
        return INSTANCE;
    }

    public void setHost(String host) {
        Log.i(TAG, "EventsSender.setHost " + host);
    }

    public void setSenderEnable(boolean enable) {
        Log.i(TAG, "EventsSender.setSenderEnable " + enable);
    }
}
