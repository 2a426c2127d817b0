/*
 * Stand-in for the ad platform's event SDK, which can't be had here: each call is logged with its
 * arguments under the tag "EventSDK"; nothing is sent anywhere. See README.
 */
package com.ss.android.common.applog;

import android.content.Context;

public class TeaConfigBuilder {
    private final Context context;
    private String appName;
    private String channel;
    private int aid;

    private TeaConfigBuilder(Context context) {
        this.context = context;
    }

    public static TeaConfigBuilder create(Context context) {
        return new TeaConfigBuilder(context);
    }

    public TeaConfigBuilder setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public TeaConfigBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public TeaConfigBuilder setAid(int aid) {
        this.aid = aid;
        return this;
    }

    public TeaConfig createTeaConfig() {
        return new TeaConfig(context, appName, channel, aid);
    }
}
