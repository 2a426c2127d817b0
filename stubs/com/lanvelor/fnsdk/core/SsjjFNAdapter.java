/*
 * Stand-in for the app's SDK core, the host program that loads the stat plugin; it can't be had
 * here. Called members only. See README.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

/**
 * The base of every plugin that the core loads; the core calls these as the game runs.
 */
public abstract class SsjjFNAdapter {
    protected boolean isIn(String value, String... values) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }

    public abstract boolean isSurportFunc(String func);

    public abstract boolean invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener);

    public abstract void init(Activity activity, SsjjFNInitListener listener);

    public abstract void login(Activity activity);

    public abstract void setOauthData(Activity activity, String data);

    public abstract void pay(Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener listener);

    public abstract void logout(Activity activity);

    public abstract void logLoginFinish(String uid);

    public abstract void logCreateRole(String roleId, String roleName, String serverId, String serverName);

    public abstract void logSelectServer(String roleLevel, String userName, String serverId);

    public abstract void logRoleLevel(String roleLevel, String serverId);

    public abstract void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName);

    public abstract void setUserListener(SsjjFNUserListener listener);

    public abstract void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener);

    public abstract void hideFloatBar(Activity activity);

    public abstract void showFloatBar(Activity activity);

    public abstract void showBBS(Activity activity);

    public abstract void showGameCenter(Activity activity);

    public abstract void exit(SsjjFNExitListener listener);

    public abstract void showPlatformExitDialog(SsjjFNExitDialogListener listener);

    public abstract void showUserCenter(Activity activity);

    public abstract void switchUser(Activity activity);

    public abstract void share(Activity activity);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Intent intent);

    public abstract void onStart();

    public abstract void onRestart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();
}
