/*
 * Adds the bound UserInfo to Result's code and message; this class can set it but not read it.
 */
package com.q1.sdk.abroad.entity;

public class BindingResult extends Result {

    /**
     * The bound user; null when the binding failed.
     */
    private UserInfo mUserInfo;

    public void setUserInfo(UserInfo mUserInfo) {
        this.mUserInfo = mUserInfo;
    }
}
