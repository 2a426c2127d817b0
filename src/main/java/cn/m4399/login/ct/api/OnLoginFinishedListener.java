package cn.m4399.login.ct.api;

/**
 * Receives the result of a login; code values are defined in Code.
 */
public interface OnLoginFinishedListener {
    /**
     * The callback when a login started by {@link LoginNonPassword} is finished.
     *
     * @param code    The result code, see {@link Code}.
     * @param message The description/debug information of the result.
     * @param user    The logged-in user.
     */
    void onLoginFinished(long code, String message, User user);
}
