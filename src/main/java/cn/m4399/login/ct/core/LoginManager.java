/*
 * Keeps the process-wide init state in one singleton and turns the auth SDK's JSON result strings
 * into the CodeBase codes that listeners receive. init checks its options and client, stores them,
 * sets the shared app context and the debug flag, and initialises CtAuth. canSupport and login
 * check isInited first, and otherwise hand CtAuth a ResultListener. Each result string goes
 * through parse, and its result field chooses the code passed on. On invalid input or before init,
 * the listener is called directly before the method returns; otherwise it is called from CtAuth's
 * callback.
 */
package cn.m4399.login.ct.core;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.ResultListener;
import cn.m4399.login.ct.api.Client;
import cn.m4399.login.ct.api.LoginUiModel;
import cn.m4399.login.ct.api.OnLoginFinishedListener;
import cn.m4399.login.ct.api.OnResultListener;
import cn.m4399.login.ct.api.Options;
import cn.m4399.login.ct.api.User;
import cn.m4399.login.ct.uiconfig.AuthConfigFactory;
import cn.m4399.login.ct.util.AppContext;
import cn.m4399.login.ct.util.Logger;

/**
 * Holds the init state and drives the carrier auth SDK for LoginNonPassword.
 */
public final class LoginManager {
    private static final String VERSION = "1.0.0";
    private static final LoginManager INSTANCE = new LoginManager();

    /**
     * Both stay null until a valid init; client is the field isInited tests.
     */
    private Options options;
    private Client client;

    public static LoginManager instance() {
        return INSTANCE;
    }

    public static String getVersion() {
        return VERSION;
    }

    /**
     * Invalid input returns before any field is written, so a rejected init leaves an earlier
     * successful one in place.
     */
    public void init(Options options, Client client, OnResultListener listener) {
        if (options == null || options.appContext() == null) {
            listener.onResult(CodeBase.INVALID_OPTIONS, "options with an app context are required");
            return;
        }
        // TextUtils.isEmpty treats a null id and an empty id alike, as missing.
        if (client == null || TextUtils.isEmpty(client.id())) {
            listener.onResult(CodeBase.INVALID_CLIENT, "a client with a non-empty id is required");
            return;
        }
        this.options = options;
        this.client = client;
        // The app context and the debug flag are set before CtAuth.init and before the first
        // Logger.d, so this init's own log line already follows the new flag.
        AppContext.set(options.appContext());
        Logger.setDebuggable(options.debuggable());
        CtAuth.getInstance().init(options.appContext(), client.id());
        Logger.d("init: " + options + ", " + client);
        listener.onResult(CodeBase.SUCCESS, "init ok");
    }

    public boolean isInited() {
        // init writes options and client together, so a non-null client means an init has
        // succeeded.
        return client != null;
    }

    public void canSupport(final OnResultListener listener) {
        if (!isInited()) {
            listener.onResult(CodeBase.NOT_INITED, "not inited");
            return;
        }
        CtAuth.getInstance().requestPreLogin(new ResultListener() {
            @Override
            public void onResult(String result) {
                Logger.d("pre-login: " + result);
                JSONObject json = parse(result);
                // When the field is absent, optInt gives -1; any value other than RESULT_SUCCESS
                // answers NOT_SUPPORTED with the SDK's msg.
                if (json.optInt("result", -1) == CtAuth.RESULT_SUCCESS) {
                    listener.onResult(CodeBase.SUCCESS, json.optString("msg"));
                } else {
                    listener.onResult(CodeBase.NOT_SUPPORTED, json.optString("msg"));
                }
            }
        });
    }

    public void login(Activity activity, OnLoginFinishedListener listener) {
        // Delegates with a fresh default model, so both overloads open the page the same way.
        login(activity, listener, new LoginUiModel());
    }

    public void login(Activity activity, final OnLoginFinishedListener listener, LoginUiModel model) {
        if (!isInited()) {
            listener.onLoginFinished(CodeBase.NOT_INITED, "not inited", null);
            return;
        }
        // The page config and the view config are both built from the same model before the page
        // is opened.
        AuthConfigFactory factory = new AuthConfigFactory();
        CtAuth.getInstance().openAuthActivity(activity, factory.buildPageConfig(model),
                factory.buildViewConfig(model), new ResultListener() {
                    @Override
                    public void onResult(String result) {
                        Logger.d("login: " + result);
                        JSONObject json = parse(result);
                        int code = json.optInt("result", -1);
                        String message = json.optString("msg");
                        JSONObject data = json.optJSONObject("data");
                        // A success code without a data object is not treated as success and goes
                        // on to the checks below.
                        if (code == CtAuth.RESULT_SUCCESS && data != null) {
                            listener.onLoginFinished(CodeBase.SUCCESS, message, User.fromUserInfo(new UserInfo(data)));
                        } else if (code == CtAuth.RESULT_USER_CANCEL) {
                            listener.onLoginFinished(CodeBase.CANCELLED, message, null);
                        } else {
                            listener.onLoginFinished(CodeBase.FAILED, message, null);
                        }
                    }
                });
    }

    /**
     * Never throws on malformed text: the text is logged and an empty object is returned, so
     * callers read -1 from optInt(..., -1) and "" from optString.
     */
    private static JSONObject parse(String result) {
        try {
            return new JSONObject(result);
        } catch (JSONException e) {
            Logger.e("bad result from auth SDK: " + result);
            return new JSONObject();
        }
    }
}
