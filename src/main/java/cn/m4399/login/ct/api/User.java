/*
 * Converts a core UserInfo into the public User type by copying its uid, access token and refresh
 * token, then returns those copied fields through the overrides.
 */
package cn.m4399.login.ct.api;

import cn.m4399.login.ct.core.UserInfo;

public final class User extends UserInfo {
    public static User fromUserInfo(UserInfo info) {
        User user = new User();
        user.uid = info.uid();
        user.accessToken = info.accessToken();
        user.refreshToken = info.refreshToken();
        return user;
    }

    @Override
    public String accessToken() {
        return accessToken;
    }

    @Override
    public String refreshToken() {
        return refreshToken;
    }

    @Override
    public String uid() {
        return uid;
    }
}
