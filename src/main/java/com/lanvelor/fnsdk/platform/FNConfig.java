/*
 * Holds public, non-final static settings, eight strings and one boolean, that any code can read
 * and reassign at runtime.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfig {
    public static String fn_gameId = "YOUR_APP_ID";
    public static String fn_platformId = "1";
    public static String fn_platformTag = "4399";
    public static String CLIENT_ID = "YOUR_APP_ID";
    public static String CLIENT_KEY = "YOUR_CLIENT_KEY";
    public static String SWITCH_BTN_POSTION = "2";
    public static String BAN_SHOW_ASSI = "";
    public static String HIDE_LOGO_CHANNELS = "";
    public static boolean SHOW_LOGIN_TOAST = true;
}
