/*
 * Stand-in for the app's SDK core, the host program that loads the stat plugin; it can't be had
 * here. Called members only. See README.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SsjjFNSDK {
    private static final SsjjFNSDK INSTANCE = new SsjjFNSDK();

    /**
     * Event listeners by activity, then by event name.
     */
    private final Map<Activity, Map<String, List<SsjjFNListener>>> eventListeners = new HashMap<>();

    public static SsjjFNSDK getInstance() {
        return INSTANCE;
    }

    /**
     * "addFNEventListener" registers the listener on this activity for each of the events named
     * in the "eventName" param, separated by "|".
     */
    public boolean invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener) {
        if (!"addFNEventListener".equals(func)) {
            LogUtil.e("unsupported func: " + func);
            return false;
        }
        Map<String, List<SsjjFNListener>> byName = eventListeners.get(activity);
        if (byName == null) {
            eventListeners.put(activity, byName = new HashMap<>());
        }
        for (String name : params.get("eventName").split("\\|")) {
            if (!byName.containsKey(name)) {
                byName.put(name, new ArrayList<SsjjFNListener>());
            }
            byName.get(name).add(listener);
        }
        return true;
    }

    /**
     * Hands an event that happened on this activity to the listeners registered for it.
     *
     * @param eventData a JSON string
     */
    public void dispatchFNEvent(Activity activity, String eventName, String eventState, String eventData, String uid) {
        Map<String, List<SsjjFNListener>> byName = eventListeners.get(activity);
        List<SsjjFNListener> listeners = byName == null ? null : byName.get(eventName);
        if (listeners == null) {
            return;
        }
        SsjjFNParams params = new SsjjFNParams();
        params.put("eventName", eventName);
        params.put("eventState", eventState);
        params.put("eventData", eventData);
        params.put("uid", uid);
        for (SsjjFNListener listener : listeners) {
            listener.onCallback(0, eventName, params);
        }
    }
}
