/*
 * Wraps one UserInfo set at construction; getUserInfo returns that same reference.
 */
package com.prinodor.monitor.model;

public class UserInfoWrapper {
    private UserInfo userInfo;

    public UserInfoWrapper(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
