/*
 * A single static slot: get returns null until set is first called, and each set replaces the
 * stored context.
 */
package cn.m4399.login.ct.util;

import android.content.Context;

/**
 * The application context given to init.
 */
public final class AppContext {
    private static Context sContext;

    public static void set(Context context) {
        sContext = context;
    }

    public static Context get() {
        return sContext;
    }
}
