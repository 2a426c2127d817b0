/*
 * Plays the SDK core's part toward the stat plugin's FNToolAdapter. It sets the FNToolConfig
 * statics, calls init, dispatches reg, login and pay events through the SsjjFNSDK singleton, and
 * then calls invoke, logLoginFinish, logRoleLevel, pay and onPause directly. After each step,
 * print dumps the matching Robolectric log lines and clears the log, so each heading shows only
 * what that step wrote.
 */
package examples;

import android.app.Activity;

import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.tool.toutiao_stat.FNToolAdapter;
import com.lanvelor.fnsdk.tool.toutiao_stat.FNToolConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the SDK core's part for the stat plugin: loads it, hands it core events and calls its
 * methods, printing what each step reported to the event SDK and the core's custom log.
 */
@RunWith(RobolectricTestRunner.class)
public class StatPluginExample {
    /**
     * Later steps derive other products from this text by string replacement, so the substrings
     * "Gem", "6" and the single closing brace must stay as written.
     */
    private static final String GEM = "{\"productName\":\"Gem\",\"productId\":\"p1\",\"productCount\":\"1\",\"price\":\"6\"}";

    @Test
    public void run() {
        FNToolConfig.isTest = true;
        FNToolConfig.testHost = "127.0.0.1:10304";
        FNToolConfig.isLogLoginAuto = true;
        FNToolConfig.isLogPayAuto = true;
        FNToolConfig.upLevelChangeYD = "lv-10,20";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FNToolAdapter adapter = new FNToolAdapter();

        adapter.init(activity, null);
        print("init");
        SsjjFNSDK.getInstance().dispatchFNEvent(activity, "reg", "1", "{}", "u1001");
        print("core event reg");
        SsjjFNSDK.getInstance().dispatchFNEvent(activity, "login", "1", "{\"uid\":\"u1001\"}", "");
        print("core event login");
        SsjjFNSDK.getInstance().dispatchFNEvent(activity, "pay", "1", GEM, "u1001");
        print("core event pay");

        // isLogPayAuto is off only for the explicit invoke below and is turned back on right after
        // it.
        FNToolConfig.isLogPayAuto = false;
        SsjjFNParams params = new SsjjFNParams();
        // Turns GEM into a second product: "Gem" becomes "Gold" and the quoted "6" becomes "30",
        // giving productName Gold and price 30.
        params.put("param_pay_productinfo", GEM.replace("Gem", "Gold").replace("\"6\"", "\"30\""));
        System.out.println("invoke(func_logPayFinish) returned " + adapter.invoke(activity, "func_logPayFinish", params, null));
        print("invoke func_logPayFinish");
        FNToolConfig.isLogPayAuto = true;

        adapter.logLoginFinish("u1001");
        print("logLoginFinish");
        adapter.logRoleLevel("12", "s1");
        print("logRoleLevel 12");
        SsjjFNProduct product = new SsjjFNProduct();
        // GEM has exactly one closing brace, so this inserts ,"coinName":"gold" as the last field.
        product.fromJson(GEM.replace("}", ",\"coinName\":\"gold\"}"));
        adapter.pay(activity, product, null);
        print("pay");
        adapter.onPause();
        print("onPause");
    }

    /** Prints and clears what the event SDK stand-in and the core's custom log recorded. */
    private static void print(String step) {
        System.out.println(step + ":");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Keeps lines tagged EventSDK, plus any message starting with logCustomEvent whatever
            // its tag.
            if (item.tag.equals("EventSDK") || item.msg.startsWith("logCustomEvent")) {
                System.out.println("  " + item.msg);
            }
        }
        // Clearing here makes the next step's dump start empty.
        ShadowLog.clear();
    }
}
