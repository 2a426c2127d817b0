package cn.m4399.login.ct.api;

/**
 * One listener type serves both init and canSupport; each result carries only a code and a
 * message.
 */
public interface OnResultListener {
    /**
     * The callback of two APIs:
     * <ul>
     *     <li>{@link LoginNonPassword#init(Options, Client, OnResultListener)}, </li>
     *     <li>{@link LoginNonPassword#canSupport(OnResultListener)}, </li>
     * </ul>
     *
     * @param code    The result code, see {@link Code}.
     * @param message The description/debug information of the result.
     */
    void onResult(long code, String message);
}
