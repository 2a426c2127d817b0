/*
 * Stand-in for the ad platform's event SDK, which can't be had here: each call is logged with its
 * arguments under the tag "EventSDK"; nothing is sent anywhere. See README.
 */
package com.ss.android.common.applog;

import android.content.Context;

public class TeaConfig {
    final Context context;
    final String appName;
    final String channel;
    final int aid;

    TeaConfig(Context context, String appName, String channel, int aid) {
        this.context = context;
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }
}
