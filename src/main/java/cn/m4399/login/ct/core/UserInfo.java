package cn.m4399.login.ct.core;

import org.json.JSONObject;

/**
 * The signed-in user as the auth SDK reports it.
 */
public class UserInfo {
    protected String uid;
    protected String accessToken;
    protected String refreshToken;

    protected UserInfo() {
    }

    /**
     * @param data The "data" object of a successful sign-in result.
     */
    UserInfo(JSONObject data) {
        uid = data.optString("uid");
        accessToken = data.optString("accessToken");
        refreshToken = data.optString("refreshToken");
    }

    public String uid() {
        return uid;
    }

    public String accessToken() {
        return accessToken;
    }

    public String refreshToken() {
        return refreshToken;
    }
}
