/*
 * Stand-in for the app's SDK core, the host program that loads the stat plugin; it can't be had
 * here. Called members only. See README.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;

public class SsjjFNLogManager {
    private static final SsjjFNLogManager INSTANCE = new SsjjFNLogManager();

    /**
     * The channel the core was packed for; null when it has none.
     */
    public String syChannel;

    public static SsjjFNLogManager getInstance() {
        return INSTANCE;
    }

    public void logCustomEvent(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        LogUtil.i("logCustomEvent " + params.toJson());
        if (listener != null) {
            listener.onCallback(0, "logged", params);
        }
    }

    public String getSyChannel() {
        return syChannel;
    }
}
