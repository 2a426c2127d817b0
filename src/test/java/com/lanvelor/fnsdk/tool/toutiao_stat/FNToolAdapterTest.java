/*
 * Drives FNToolAdapter through init, core events dispatched by SsjjFNSDK, invoke calls and the
 * game log methods. It checks the results through Robolectric's captured log: lines under the
 * EventSDK tag record calls on TeaAgent and EventUtils, and "logCustomEvent " JSON lines under
 * FNSDK record events posted through the core. FNToolConfig, FNConfig, SsjjFNLogManager and FNInfo
 * hold static state that survives between tests, so setUp resets it before start() builds a fresh
 * activity and adapter. Many tests flip a flag part way through to compare behaviour with the flag
 * off and then on.
 */
package com.lanvelor.fnsdk.tool.toutiao_stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.platform.FNConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FNToolAdapterTest {
    /**
     * Sample product JSON used by the pay tests.
     */
    private static final String GEM = "{\"productName\":\"Gem\",\"productId\":\"p1\",\"productCount\":\"2\",\"price\":\"6\"}";
    /**
     * Purchase line expected for GEM. amount=6 matches the price, not the price times productCount
     * 2.
     */
    private static final String GEM_PURCHASE = "EventUtils.setPurchase type=Gem name=Gem id=p1 number=2 channel= currency=CNY success=true amount=6";

    private Activity activity;
    private FNToolAdapter adapter;

    @Before
    public void setUp() {
        // Every static flag is reset here because values set by an earlier test would otherwise
        // leak into the next one.
        FNToolConfig.isLogRegAuto = true;
        FNToolConfig.isLogLoginAuto = false;
        FNToolConfig.isLogPayAuto = false;
        FNToolConfig.useCreateRoleReplaceRegister = false;
        FNToolConfig.isTest = false;
        FNToolConfig.isLogPayJustFirstDay = false;
        FNToolConfig.isLogPayJustOenCount = false;
        // These are cleared so that only the tests that set them get level-based registration and
        // level events.
        FNToolConfig.upRegByLevel = "";
        FNToolConfig.upLevelChangeYD = "";
        FNConfig.fn_platformId = "1";
        SsjjFNLogManager.getInstance().syChannel = null;
        // FNInfo.VALUES is cleared so a "cid" set by one test cannot change the init channel of
        // another.
        FNInfo.VALUES.clear();
    }

    /** Starts the plugin as the core does, on a fresh activity. */
    private void start() {
        // setup() takes the activity through create, start and resume. A new activity and adapter
        // per call let init read the config as it stands at that moment.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new FNToolAdapter();
        adapter.init(activity, null);
    }

    private static List<String> eventSdk() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventSDK")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The "eventname:eventvalue" of each custom event logged through the core. */
    private static List<String> customEvents() throws Exception {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FNSDK")) {
            if (item.msg.startsWith("logCustomEvent ")) {
                // The text after the prefix is parsed as JSON, and eventname and eventvalue are
                // joined with ":", for example "reg:rt|u1".
                JSONObject json = new JSONObject(item.msg.substring("logCustomEvent ".length()));
                events.add(json.getString("eventname") + ":" + json.getString("eventvalue"));
            }
        }
        return events;
    }

    private void event(String name, String state, String data, String uid) {
        SsjjFNSDK.getInstance().dispatchFNEvent(activity, name, state, data, uid);
    }

    private SsjjFNParams payParams(Object product) {
        SsjjFNParams params = new SsjjFNParams();
        // A String is put as a string and any other non-null object as an object. For null the key
        // is left out, which invokeLogPayFinishTakesEachProductForm expects to fail.
        if (product instanceof String) {
            params.put("param_pay_productinfo", (String) product);
        } else if (product != null) {
            params.putObj("param_pay_productinfo", product);
        }
        return params;
    }

    private boolean logPay(Object product) {
        return adapter.invoke(activity, "func_logPayFinish", payParams(product), null);
    }

    @Test
    public void initInitsTheEventSdkWithTheChannel() {
        start();
        // By default the channel comes from fn_platformId "1" and debug is off.
        assertTrue(eventSdk().contains("TeaAgent.setDebug false"));
        assertTrue(eventSdk().contains("TeaAgent.init appName=xuanmendaozun_android channel=1 aid=0"));

        ShadowLog.clear();
        FNInfo.VALUES.put("cid", "c42");
        FNToolConfig.isTest = true;
        FNToolConfig.testHost = "127.0.0.1:18080";
        start();
        // The "cid" in FNInfo is used as the channel instead of the platform id. isTest turns on
        // debug and sends events to testHost.
        assertTrue(eventSdk().contains("TeaAgent.init appName=xuanmendaozun_android channel=c42 aid=0"));
        assertTrue(eventSdk().contains("TeaAgent.setDebug true"));
        assertTrue(eventSdk().contains("EventsSender.setHost 127.0.0.1:18080"));

        ShadowLog.clear();
        SsjjFNLogManager.getInstance().syChannel = "sy7";
        start();
        // FNInfo still holds "c42" and isTest is still true, so this shows that syChannel is
        // preferred over cid.
        assertTrue(eventSdk().contains("TeaAgent.init appName=xuanmendaozun_android channel=sy7 aid=0"));
    }

    @Test
    public void debugFileWithReadPermissionShowsToasts() throws Exception {
        // The private path constant is read by reflection so the test creates the debug file
        // exactly where DebugUtils looks for it.
        Field path = DebugUtils.class.getDeclaredField("FN_GDT_DEBUG_FILE_PATH");
        path.setAccessible(true);
        File debugFile = new File((String) path.get(null));
        debugFile.getParentFile().mkdirs();
        debugFile.createNewFile();
        try {
            start();
            // The file exists but read permission is not yet granted, so no toast is shown.
            assertNull(ShadowToast.getLatestToast());
            shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
            start();
            assertEquals("存在头条调试文件...", ShadowToast.getTextOfLatestToast());
            FNToolConfig.isLogRegAuto = false;
            logPay(GEM);
            // With the debug file readable, logging a pay also toasts the product fields, in the
            // spelling shown.
            assertEquals("produceName:Gem,price:6,producetId:p1", ShadowToast.getTextOfLatestToast());
        } finally {
            // The file is deleted in finally so later tests do not run in debug mode.
            debugFile.delete();
        }
    }

    @Test
    public void coreRegEventPostsTheRegistration() throws Exception {
        start();
        event("reg", "0", "{}", "u1");
        // State "0" posts no registration; only state "1" does, as "reg:rt|" plus the uid.
        assertTrue(customEvents().isEmpty());
        event("reg", "1", "{}", "u1");
        assertEquals(Arrays.asList("reg:rt|u1"), customEvents());
        assertTrue(eventSdk().contains("EventUtils.setRegister method=account success=true"));
    }

    @Test
    public void coreLoginEventReportsTheUidInAutoModeOnly() {
        start();
        event("login", "1", "{}", "u1");
        // With isLogLoginAuto off, a core login event does not report a login.
        assertFalse(eventSdk().contains("EventUtils.setLogin method=account success=true"));

        FNToolConfig.isLogLoginAuto = true;
        // The "uid" inside the event data, "u2", is used instead of the uid argument "0".
        event("login", "1", "{\"uid\":\"u2\"}", "0");
        assertTrue(eventSdk().contains("TeaAgent.setUserUniqueID u2"));
        adapter.logLoginFinish("u3");
        event("login", "1", "not json", "");
        assertTrue(eventSdk().contains("TeaAgent.setUserUniqueID u3"));
        // With data that has no uid, the uid argument "u4" is used.
        event("login", "1", "{}", "u4");
        assertTrue(eventSdk().contains("TeaAgent.setUserUniqueID u4"));
        assertTrue(eventSdk().contains("EventUtils.setLogin method=account success=true"));
    }

    @Test
    public void corePayEventReportsThePurchaseWithinTheFirstDay() throws Exception {
        start();
        event("pay", "1", GEM, "u1");
        // With isLogPayAuto off, a core pay event reports no purchase.
        assertFalse(eventSdk().contains(GEM_PURCHASE));

        FNToolConfig.isLogPayAuto = true;
        FNToolConfig.isLogPayJustFirstDay = true;
        event("pay", "1", GEM, "u1");
        // With the first-day limit on and no login reported yet, the pay is still not reported.
        assertFalse(eventSdk().contains(GEM_PURCHASE));
        FNToolConfig.isLogLoginAuto = true;
        event("login", "1", "{}", "u1");
        event("pay", "1", GEM, "u1");
        assertTrue(eventSdk().contains(GEM_PURCHASE));
        // The single "cz" value shows that the two blocked pays posted nothing. Its fields are
        // price, name, "succ", 0 and the app name.
        assertEquals(Arrays.asList("cz:6|Gem|succ|0|xuanmendaozun_android"), customEvents());
    }

    @Test
    public void invokeLogRegFinishPostsTheGivenUid() throws Exception {
        start();
        assertTrue(adapter.isSurportFunc("func_logRegFinish"));
        assertTrue(adapter.isSurportFunc("func_logPayFinish"));
        assertFalse(adapter.isSurportFunc("func_other"));
        // An unsupported function returns false from invoke.
        assertFalse(adapter.invoke(activity, "func_other", new SsjjFNParams(), null));

        // Even with automatic registration off, an explicit func_logRegFinish posts the
        // registration with param_uid.
        FNToolConfig.isLogRegAuto = false;
        SsjjFNParams params = new SsjjFNParams();
        params.put("param_uid", "u9");
        assertTrue(adapter.invoke(activity, "func_logRegFinish", params, null));
        assertEquals(Arrays.asList("reg:rt|u9"), customEvents());
    }

    @Test
    public void invokeLogPayFinishTakesEachProductForm() throws Exception {
        start();
        SsjjFNProduct product = new SsjjFNProduct();
        product.fromJson(GEM);
        SsjjFNParams params = new SsjjFNParams();
        FNParam fnParam = new FNParam();
        // The same four fields are copied into SsjjFNParams and FNParam, so every form describes
        // the same product as GEM.
        for (String key : new String[]{"productName", "productId", "productCount", "price"}) {
            params.put(key, new JSONObject(GEM).getString(key));
            fnParam.put(key, new JSONObject(GEM).getString(key));
        }
        // SsjjFNProduct, SsjjFNParams, FNParam and a JSON string each yield the same purchase
        // line. The log is cleared per form so each check stands on its own.
        for (Object form : new Object[]{product, params, fnParam, GEM}) {
            ShadowLog.clear();
            assertTrue(logPay(form));
            assertTrue(String.valueOf(form), eventSdk().contains(GEM_PURCHASE));
        }
        // A missing product and an object of an unknown type both make invoke return false.
        assertFalse(logPay(null));
        assertFalse(logPay(new Object()));
    }

    @Test
    public void invokeLogPayFinishHonoursTheFirstDayAndOnceOnlyLimits() {
        start();
        FNToolConfig.isLogPayJustFirstDay = true;
        FNToolConfig.isLogPayJustOenCount = true;
        logPay(GEM);
        // The pay before any login is blocked by the first-day limit.
        assertFalse(eventSdk().contains(GEM_PURCHASE));
        adapter.logLoginFinish("u1");
        logPay(GEM);
        logPay(GEM);
        // After login, two pays give one purchase because of the once-only limit.
        assertEquals(1, Collections.frequency(eventSdk(), GEM_PURCHASE));
    }

    @Test
    public void longPurchaseValuesAreCutTo64Characters() throws Exception {
        start();
        // The product name is 60 'x' characters. The event value "6|xxx..." is cut to 64
        // characters, so with the "cz:" prefix the string is 3 + 64 = 67 long.
        logPay("{\"productName\":\"" + new String(new char[60]).replace('\0', 'x') + "\",\"price\":\"6\"}");
        String value = customEvents().get(0);
        assertEquals("cz:6|xxxx", value.substring(0, 9));
        assertEquals(3 + 64, value.length());
    }

    @Test
    public void gameLogsReportLoginAndLogout() {
        start();
        adapter.logLoginFinish("u1");
        assertTrue(eventSdk().contains("TeaAgent.setUserUniqueID u1"));
        assertTrue(eventSdk().contains("EventUtils.setLogin method=account success=true"));
        adapter.logout(activity);
        // Logout clears the unique user id by setting it to null.
        assertTrue(eventSdk().contains("TeaAgent.setUserUniqueID null"));
    }

    @Test
    public void createRoleRegistrationIsPostedWhenTheLevelIsReached() throws Exception {
        // In create-role mode with "a-30", registration is posted when the role first reaches
        // level 30.
        FNToolConfig.useCreateRoleReplaceRegister = true;
        FNToolConfig.upRegByLevel = "a-30";
        start();
        adapter.logLoginFinish("u1");
        adapter.logCreateRole("r1", "role", "s1", "server");
        adapter.logRoleLevel("29", "s1");
        assertTrue(customEvents().isEmpty());
        adapter.logRoleLevel("31", "s1");
        adapter.logRoleLevel("32", "s1");
        // Level 29 posts nothing and 31 posts "reg:a|u1|31". Level 32 posts no second registration
        // but is still reported as a level update.
        assertEquals(Arrays.asList("reg:a|u1|31"), customEvents());
        assertTrue(eventSdk().contains("EventUtils.setUpdateLevel level=32"));
    }

    @Test
    public void levelEventsAreLoggedOncePerConfiguredLevel() throws Exception {
        FNToolConfig.upLevelChangeYD = "lv-10,20,30";
        start();
        adapter.logLoginFinish("u1");
        for (String level : new String[]{"5", "15", "16", "20", "x", "35"}) {
            adapter.logRoleLevel(level, "s1");
        }
        // With levels 10, 20 and 30, level 5 is below all of them. 15 is the first to reach 10,
        // and 16 reaches 10 again, so it is skipped. 20 reaches 20, "x" posts nothing, and 35
        // reaches 30. Each value posted is the given level, not the configured one.
        assertEquals(Arrays.asList("level:lv|15", "level:lv|20", "level:lv|35"), customEvents());
        assertTrue(eventSdk().contains("EventUtils.setUpdateLevel level=1"));
    }

    @Test
    public void payChecksOutAndOnPauseReportsItOnceOnPlatform1() {
        start();
        SsjjFNProduct product = new SsjjFNProduct();
        // The price becomes "6.5" and a coinName is added, so the checkout line reports
        // virtualCurrency=gold.
        product.fromJson(GEM.replace("\"6\"", "\"6.5\"") .replace("}", ",\"coinName\":\"gold\"}"));
        adapter.pay(activity, product, null);
        assertTrue(eventSdk().contains("EventUtils.setCheckout type=Gem name=Gem id=p1 number=2 virtual=true virtualCurrency=gold currency=CNY success=true"));
        adapter.onResume();
        assertTrue(eventSdk().contains("TeaAgent.onResume " + activity));
        adapter.onPause();
        // With isLogPayAuto off, onPause reports no purchase for the pending pay.
        assertFalse(eventSdk().toString(), eventSdk().toString().contains("setPurchase"));

        FNToolConfig.isLogPayAuto = true;
        adapter.onPause();
        adapter.onPause();
        // With it on, two pauses report the pending pay only once, with amount=1 for this product.
        assertEquals(1, Collections.frequency(eventSdk(), GEM_PURCHASE.replace("amount=6", "amount=1")));
        FNConfig.fn_platformId = "2";
        adapter.pay(activity, product, null);
        adapter.onPause();
        // On platform "2", a new pay and pause add no purchase, so the count stays at 1.
        assertEquals(1, Collections.frequency(eventSdk(), GEM_PURCHASE.replace("amount=6", "amount=1")));
    }
}
