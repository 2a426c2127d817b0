/*
 * Sends level events and delayed registration events as custom log events, using flags keyed by
 * uid in a private SharedPreferences file so that each one fires only once. parseConfig must run
 * first: it builds the level and registration rules from two FNToolConfig strings. A null level
 * rule turns level logging off, and a null registration rule means postRegNow sends registrations
 * at once instead of waiting for a level. setHasReg marks that a user registered; logRegEvent
 * later sends the event when that mark is set and the rule matches, then clears the mark. Every
 * event ends in logYdEvent.
 */
package com.lanvelor.fnsdk.tool.toutiao_stat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.common.lib.EventUtils;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNParams;

public class EventLogCenter {
    /**
     * Both rules stay null until parseConfig runs, and they remain null when their config string
     * is empty or fails to parse.
     */
    private static RegConfigEntry mRegConfigEntry;
    private static LevelConfig mLevelConfigEntry;
    private static final String YD_TOUTIAO_EVENT_NAME = "tthc";
    private static final String YD_REG_EVENT_NAME = "reg";
    private static final String YD_LEVEL_EVENT_NAME = "level";
    private static final String YD_EVENT = "event";
    private static final String YD_EVENT_NAME = "eventname";
    private static final String YD_EVENT_VALUE = "eventvalue";
    private static final String SP_YD_LOG_FILE = "fn_yd_log";
    private static final String SP_YD_LOG_LEVEL_PREFIX_KEY = "yd_hc_level";
    private static final String SP_YD_LOG_REG_KEY = "yd_hc_reg";
    private static final String SP_YD_LOG_HAS_REG_KEY = "yd_has_reg";

    static void parseConfig() {
        mLevelConfigEntry = new LevelConfig().parse(FNToolConfig.upLevelChangeYD);
        mRegConfigEntry = new RegConfigEntry().parse(FNToolConfig.upRegByLevel);
    }

    /**
     * True when no registration rule was parsed, which is the same case in which postRegNow sends.
     */
    static boolean isNeedPostRegNow() {
        return mRegConfigEntry == null;
    }

    /**
     * Returns true when no level rule was parsed, which is the case in which logLevelEvent logs
     * nothing.
     */
    static boolean isNeedLogYdLevel() {
        return mLevelConfigEntry == null;
    }

    // Logs a level event at most once per configured level and uid.
    static void logLevelEvent(Context context, String uid, String curLevel) {
        try {
            if (mLevelConfigEntry != null && !TextUtils.isEmpty(uid)) {
                String levelConfig = mLevelConfigEntry.isNeedLogLevel(curLevel);
                if (!TextUtils.isEmpty(levelConfig)) {
                    // The key uses the matched configured level, not the current one. With levels
                    // "10,20", tag "a" and uid "u1", reaching 23 gives key "yd_hc_level20_u1" and
                    // value "a|23"; later levels 24 to 29 map to the same key and send nothing.
                    String spLevelKey = SP_YD_LOG_LEVEL_PREFIX_KEY + levelConfig + "_" + uid;
                    boolean isPost = getBooleanSp(context, spLevelKey, false);
                    if (!isPost) {
                        // The flag is saved before sending, so an exception while sending still
                        // marks this level as done.
                        setBooleanSp(context, spLevelKey, true);
                        logLevelEventEntry(context, curLevel);
                        LogUtil.i("回传源点等级事件，配置等级：" + levelConfig + ",实时等级：" + curLevel);
                    }
                } else {
                    LogUtil.e("没有配置上传源点等级日志2,:" + curLevel);
                }
            } else {
                LogUtil.e("没有配置上传源点等级日志1:" + curLevel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Logs the delayed registration event once the configured level is reached.
    static void logRegEvent(Context context, String uid, String curLevel) {
        // A null uid becomes the text "null" inside both keys.
        String spHasRegKey = SP_YD_LOG_HAS_REG_KEY + uid;
        String spRegKey = SP_YD_LOG_REG_KEY + uid;
        boolean isHasPost = getBooleanSp(context, spHasRegKey, false);
        // Sends only after setHasReg has stored true for this uid. After a send both flags flip,
        // so the event is not repeated for that uid, while a level below the rule leaves both
        // flags unchanged for a later call.
        if (isHasPost) {
            boolean isPosted = getBooleanSp(context, spRegKey, false);
            if (!isPosted && mRegConfigEntry != null) {
                // A non-numeric level that differs from the configured one throws
                // NumberFormatException here, and this method does not catch it.
                String regConfig = mRegConfigEntry.isNeedLogReg(curLevel);
                if (!TextUtils.isEmpty(regConfig)) {
                    // With tag "a", uid "u1" and level 31 against a rule of 30, the value is
                    // "a|u1|31".
                    String value = mRegConfigEntry.tag + "|" + uid + "|" + curLevel;
                    logRegEventEntry(context, value);
                    setBooleanSp(context, spRegKey, true);
                    setBooleanSp(context, spHasRegKey, false);
                    LogUtil.i("回传注册事件：" + uid + ",level:" + curLevel);
                    return;
                }
                return;
            }
            return;
        }
        LogUtil.e("没有调用过注册");
    }

    static void postRegNow(Context context, String uid) {
        // Sends "rt|" plus the uid with no once-only flag, so each call made while no rule exists
        // sends again.
        if (mRegConfigEntry == null) {
            String value = "rt|" + uid;
            logRegEventEntry(context, value);
            LogUtil.i("实时回传注册事件：" + uid);
        }
    }

    /**
     * Only stores the flag; logRegEvent acts on it later.
     */
    static void setHasReg(Context context, String uid, boolean hasReg) {
        String key = SP_YD_LOG_HAS_REG_KEY + uid;
        setBooleanSp(context, key, hasReg);
    }

    public static boolean getHasReg(Context context, String uid) {
        String key = SP_YD_LOG_HAS_REG_KEY + uid;
        return getBooleanSp(context, key, false);
    }

    private static void logRegEventEntry(Context context, String value) {
        // The cast requires the Context to be an Activity, otherwise it throws ClassCastException;
        // EventUtils.setRegister is called after the custom event on every registration.
        logYdEvent((Activity) context, YD_REG_EVENT_NAME, value);
        EventUtils.setRegister("account", true);
    }

    private static void logLevelEventEntry(Context context, String curLevel) {
        String value = mLevelConfigEntry.tag + "|" + curLevel;
        logYdEvent((Activity) context, YD_LEVEL_EVENT_NAME, value);
    }

    private static void logYdEvent(Activity activity, String eventName, String eventValue) {
        if (!TextUtils.isEmpty(eventName)) {
            SsjjFNParams params = new SsjjFNParams();
            // Every event goes out under the fixed event "tthc", with the name and value as
            // separate parameters. A null or empty value is sent as "", and the third argument to
            // logCustomEvent is null.
            params.put(YD_EVENT, YD_TOUTIAO_EVENT_NAME);
            params.put(YD_EVENT_NAME, eventName);
            params.put(YD_EVENT_VALUE, checkStrLegal(eventValue));
            SsjjFNLogManager.getInstance().logCustomEvent(activity, params, null);
            LogUtil.i("TouTiao yd  hui chuan:" + eventName + ",eventValue:" + eventValue);
        }
    }

    private static String checkStrLegal(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * later get in the same process already sees the new value.
     */
    private static void setStringSp(Context context, String key, String value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(SP_YD_LOG_FILE, Context.MODE_PRIVATE);
            sp.edit().putString(key, value).apply();
        }
    }

    private static String getStringSp(Context context, String key, String defaultValue) {
        // Returns null, not defaultValue, when the context is null or the key is empty.
        String str = null;
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(SP_YD_LOG_FILE, Context.MODE_PRIVATE);
            str = sp.getString(key, defaultValue);
        }
        return str;
    }

    private static boolean getBooleanSp(Context context, String key, boolean defaultValue) {
        // Returns false rather than defaultValue when the context is null or the key is empty.
        boolean result = false;
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(SP_YD_LOG_FILE, Context.MODE_PRIVATE);
            result = sp.getBoolean(key, defaultValue);
        }
        return result;
    }

    private static void setBooleanSp(Context context, String key, boolean value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(SP_YD_LOG_FILE, Context.MODE_PRIVATE);
            sp.edit().putBoolean(key, value).apply();
        }
    }

    // Config format: "tag-level1,level2,..."
    static class LevelConfig {
        /**
         * Numeric copies of levelList at the same indexes, used for the ordered scan in
         * isNeedLogLevel.
         */
        int[] levelNumbers;
        String tag = "";
        String[] levelList;

        LevelConfig parse(String levelConfigStr) {
            if (!TextUtils.isEmpty(levelConfigStr)) {
                // For example, "a-10,20,30" gives tag "a", levelList ["10","20","30"] and
                // levelNumbers [10,20,30]. Parts after a second "-" are ignored, and a string with
                // no level part, such as "a" or "a-", fails at strConfig[1] and returns null.
                String[] strConfig = levelConfigStr.split("-");
                try {
                    if (strConfig.length > 0) {
                        this.tag = strConfig[0];
                        String levelStr = strConfig[1];
                        if (!TextUtils.isEmpty(levelStr)) {
                            this.levelList = levelStr.split(",");
                            if (this.levelList.length == 0) {
                                this.levelList = levelStr.split("，");
                            }
                            if (this.levelList.length > 0) {
                                this.levelNumbers = new int[this.levelList.length];
                                for (int i = 0; i < this.levelList.length; i++) {
                                    String lev = this.levelList[i];
                                    // Empty entries stay 0 in levelNumbers. A non-numeric entry
                                    // makes parse return null.
                                    if (!TextUtils.isEmpty(lev)) {
                                        this.levelNumbers[i] = Integer.parseInt(lev);
                                    }
                                }
                                return this;
                            }
                            return this;
                        }
                        return this;
                    }
                    return this;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return null;
        }

        // Returns the matching configured level, or the highest one passed.
        String isNeedLogLevel(String curLevelStr) {
            try {
                if (this.levelList != null && this.levelList.length > 0) {
                    if (!TextUtils.isEmpty(curLevelStr)) {
                        // Parsed before the exact match, so a non-numeric level is caught below
                        // and returns null.
                        int curLevelInt = Integer.parseInt(curLevelStr);
                        for (String l : this.levelList) {
                            if (curLevelStr.equals(l)) {
                                return l;
                            }
                        }
                        // A level of 0 or below skips the scan and returns null.
                        if (curLevelInt > 0) {
                            // Scans from the last entry down to index 0 and relies on ascending
                            // order. With [10, 20, 30], level 35 gives "30", 25 gives "20", 15
                            // gives "10" and 5 gives null.
                            for (int i = this.levelNumbers.length - 1; i >= 0; i--) {
                                int lev = this.levelNumbers[i];
                                if (curLevelInt > lev) {
                                    return String.valueOf(lev);
                                }
                            }
                        }
                        return null;
                    }
                    return null;
                }
                LogUtil.e("等级配置为空");
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    // Config format: "tag-level"
    static class RegConfigEntry {
        private String tag = "";
        private String regLevel = "";
        private int regLevelInt = 0;

        /**
         * Example: "a-30" gives tag "a", regLevel "30" and regLevelInt 30. A config with no "-"
         * gives null.
         */
        RegConfigEntry parse(String regLevelConfig) {
            if (!TextUtils.isEmpty(regLevelConfig)) {
                String[] strConfig = regLevelConfig.split("-");
                if (strConfig.length > 1) {
                    this.tag = strConfig[0];
                    this.regLevel = strConfig[1];
                    try {
                        this.regLevelInt = Integer.parseInt(this.regLevel);
                        return this;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return null;
            }
            return null;
        }

        /**
         * An exact text match is checked first, and the numeric check runs only when regLevelInt
         * is positive. So a rule of "30" accepts "30" and "31" but not "29", and a rule of "0"
         * accepts only "0".
         */
        String isNeedLogReg(String curLevel) {
            if (!TextUtils.isEmpty(curLevel)) {
                if (curLevel.equals(this.regLevel)) {
                    return this.regLevel;
                }
                if (this.regLevelInt > 0) {
                    int curLevelInt = Integer.parseInt(curLevel);
                    if (curLevelInt > this.regLevelInt) {
                        return this.regLevel;
                    }
                }
            }
            return null;
        }
    }
}
