/*
 * Stand-in for the app's SDK core, the host program that loads the stat plugin; it can't be had
 * here. Called members only. See README.
 */
package com.lanvelor.fnsdk.lib.sdk;

import org.json.JSONObject;

import java.util.HashMap;

public class FNParam extends HashMap<String, String> {
    public String toJson() {
        return new JSONObject(this).toString();
    }
}
