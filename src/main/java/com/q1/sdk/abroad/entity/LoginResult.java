/*
 * Result extended with the login type as an int and the UserInfo of the signed-in user; both stay
 * 0 and null until their setters run.
 */
package com.q1.sdk.abroad.entity;

public class LoginResult extends Result {

    /**
     * 登录方法
     */
    private int mLoginType;

    private UserInfo mUserInfo;

    public int getLoginType() {
        return mLoginType;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setLoginType(int mLoginType) {
        this.mLoginType = mLoginType;
    }

    public void setUserInfo(UserInfo mUserInfo) {
        this.mUserInfo = mUserInfo;
    }
}
