/*
 * Stand-in for the app's SDK core, the host program that loads the stat plugin; it can't be had
 * here. Called members only. See README.
 */
package com.lanvelor.fnsdk.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The core's info values (such as "cid"), filled by the core when it loads.
 */
public class FNInfo {
    public static final Map<String, String> VALUES = new HashMap<>();

    public static String getValue(String key) {
        return VALUES.get(key);
    }
}
