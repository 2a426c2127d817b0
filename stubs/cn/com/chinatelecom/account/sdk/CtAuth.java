/*
 * Stand-in for the carrier's one-tap auth SDK (China Telecom account SDK), a sign-in service that
 * can't be had here. It checks the SIM on this device and opens a local auth page; nothing is sent
 * anywhere. See README.
 */
package cn.com.chinatelecom.account.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class CtAuth {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_NOT_SUPPORTED = 80000;
    public static final int RESULT_USER_CANCEL = 80200;

    private static final CtAuth INSTANCE = new CtAuth();

    private Context context;
    private String appId;
    AuthPageConfig pageConfig;
    AuthViewConfig viewConfig;
    ResultListener authListener;

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    /**
     * One-tap login works only with a China Telecom SIM.
     */
    public void requestPreLogin(ResultListener listener) {
        String operator = context == null ? null : telephony(context).getSimOperator();
        if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            listener.onResult(result(RESULT_SUCCESS, "pre-login ok for " + appId, null));
        } else {
            listener.onResult(result(RESULT_NOT_SUPPORTED, "not a China Telecom SIM: " + operator, null));
        }
    }

    public void openAuthActivity(Context from, AuthPageConfig page, AuthViewConfig view, ResultListener listener) {
        pageConfig = page;
        viewConfig = view;
        authListener = listener;
        Intent intent = new Intent(from, AuthActivity.class);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        if (from instanceof Activity && (page.startEnterAnim != 0 || page.startExitAnim != 0)) {
            ((Activity) from).overridePendingTransition(page.startEnterAnim, page.startExitAnim);
        }
    }

    static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    static String result(int code, String msg, JSONObject data) {
        try {
            return new JSONObject().put("result", code).put("msg", msg).put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
