package cn.m4399.login.ct.api;

import android.content.Context;

/**
 * Fluent init settings. Until the setters run, the context is null and debuggable is false.
 */
public final class Options {
    /**
     * The application context.
     */
    private Context mAppContext;
    /**
     * Whether the caller is debugging.
     */
    private boolean mDebuggable;

    /**
     * Set the application context.
     *
     * @param appContext The application context.
     * @return This
     */
    public Options appContext(Context appContext) {
        // Stored as given, so passing an Activity here keeps that Activity referenced.
        this.mAppContext = appContext;
        return this;
    }

    /**
     * Notify SDK whether the caller is debugging.
     *
     * @param debuggable true if the caller is debugging.
     * @return This
     */
    public Options debuggable(boolean debuggable) {
        this.mDebuggable = debuggable;
        return this;
    }

    @Override
    public String toString() {
        // The context is left out, so the string shows only the debug flag.
        return "Options{" +
                "mDebuggable=" + mDebuggable +
                '}';
    }

    /**
     * Get the application context set by user.
     *
     * @return The application context
     */
    public Context appContext() {
        return mAppContext;
    }

    /**
     * To know if SDK is debuggable.
     *
     * @return true if the caller is debugging
     */
    public boolean debuggable() {
        return mDebuggable;
    }
}
