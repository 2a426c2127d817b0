package cn.m4399.login.ct.core;

/**
 * The result codes that LoginManager answers with; {@link cn.m4399.login.ct.api.Code} exposes
 * them to callers.
 */
public class CodeBase {
    public static final long SUCCESS = 0;
    /**
     * init was given no options or no application context.
     */
    public static final long INVALID_OPTIONS = 1;
    /**
     * init was given no client or a client with an empty id.
     */
    public static final long INVALID_CLIENT = 2;
    /**
     * canSupport or login was called before a successful init.
     */
    public static final long NOT_INITED = 3;
    /**
     * One-tap login cannot work on this device, e.g. no China Telecom SIM.
     */
    public static final long NOT_SUPPORTED = 4;
    /**
     * The user left the login page.
     */
    public static final long CANCELLED = 5;
    /**
     * The auth SDK answered with any other error.
     */
    public static final long FAILED = 6;
}
