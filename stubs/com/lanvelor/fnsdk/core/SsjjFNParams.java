/*
 * Stand-in for the app's SDK core, the host program that loads the stat plugin; it can't be had
 * here. Called members only. See README.
 */
package com.lanvelor.fnsdk.core;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * String params, plus an object slot for values that are not strings.
 */
public class SsjjFNParams {
    private final Map<String, String> values = new HashMap<>();
    private final Map<String, Object> objects = new HashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }

    public void putObj(String key, Object value) {
        objects.put(key, value);
    }

    public Object getObj(String key) {
        return objects.get(key);
    }

    public String toJson() {
        return new JSONObject(values).toString();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
