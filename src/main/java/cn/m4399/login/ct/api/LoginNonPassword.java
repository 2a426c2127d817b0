package cn.m4399.login.ct.api;

import android.app.Activity;

import cn.m4399.login.ct.core.LoginManager;

/**
 * Static entry point. Every call forwards to the single LoginManager instance, so state set by
 * init is shared by all callers.
 */
public class LoginNonPassword {
    /**
     * To initialize the Login SDK.
     */
    public static void init(Options options, Client clientInfo, OnResultListener resultListener) {
        LoginManager.instance().init(options, clientInfo, resultListener);
    }

    public static boolean isInited() {
        return LoginManager.instance().isInited();
    }

    /**
     * To check if SDK can work.
     */
    public static void canSupport(OnResultListener resultListener) {
        LoginManager.instance().canSupport(resultListener);
    }

    /**
     * Show non-password login UI to start auth.
     */
    public static void login(Activity activityWithUiModel, OnLoginFinishedListener onLoginFinishedListener) {
        // Results arrive through onLoginFinishedListener, not as a return value; this overload
        // passes no UI model.
        LoginManager.instance().login(activityWithUiModel, onLoginFinishedListener);
    }

    /**
     * Show non-password login UI to start auth, using the given UI model.
     */
    public static void login(Activity activityWithUiModel, OnLoginFinishedListener onLoginFinishedListener, LoginUiModel uiModel) {
        LoginManager.instance().login(activityWithUiModel, onLoginFinishedListener, uiModel);
    }

    /**
     * @return The version of this SDK.
     */
    public static String getVersion() {
        return LoginManager.getVersion();
    }
}
