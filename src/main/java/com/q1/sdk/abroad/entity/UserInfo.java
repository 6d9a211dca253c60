/*
 * Holds one user's login state: trial flag, session, user id, open info, id-auth status, an extra
 * text field and a user-type string. The no-argument constructor leaves every field at its Java
 * default. The five-argument constructor leaves the user type null. The six-argument constructor
 * turns a null or empty user type into "". Setters allow each field to change later.
 */
package com.q1.sdk.abroad.entity;

import android.text.TextUtils;

public class UserInfo {

    private boolean mTrial;
    private String mSession;
    private String mUserId;
    private String mOpenInfo;
    private int mIdAuth;
    private String mExtra;
    /**
     * Exposed through getUserTypeList and setUserTypeList, not through a getter named after the
     * field.
     */
    private String mUserType;// 用户队列信息

    public UserInfo() {

    }

    /**
     * mUserType and mExtra stay null here.
     */
    public UserInfo(boolean trial, String session, String userId, String openInfo, int idAuth) {
        mTrial = trial;
        mSession = session;
        mUserId = userId;
        mOpenInfo = openInfo;
        mIdAuth = idAuth;
    }

    public UserInfo(boolean trial, String session, String userId, String openInfo, int idAuth, String userType) {
        mTrial = trial;
        mSession = session;
        mUserId = userId;
        mOpenInfo = openInfo;
        mIdAuth = idAuth;
        // Normalizes null to "", so getUserTypeList on an object built this way returns a non-null
        // value until setUserTypeList stores something else.
        if (TextUtils.isEmpty(userType)) {
            mUserType = "";
        } else {
            mUserType = userType;
        }
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        mExtra = extra;
    }

    public int getIdAuth() {
        return mIdAuth;
    }

    public void setIdAuth(int idAuth) {
        mIdAuth = idAuth;
    }

    public String getOpenInfo() {
        return mOpenInfo;
    }

    public void setOpenInfo(String openInfo) {
        mOpenInfo = openInfo;
    }

    public String getSession() {
        return mSession;
    }

    public void setSession(String session) {
        mSession = session;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public boolean isTrial() {
        return mTrial;
    }

    public void setTrial(boolean trial) {
        mTrial = trial;
    }

    public String getUserTypeList() {
        return mUserType;
    }

    public void setUserTypeList(String userTypeList) {
        mUserType = userTypeList;
    }

    /**
     * Only the trial flag, session, user id and open info are printed; idAuth, extra and user type
     * are left out.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "mTrial=" + mTrial +
                ", mSession='" + mSession + '\'' +
                ", mUserId='" + mUserId + '\'' +
                ", mOpenInfo='" + mOpenInfo + '\'' +
                '}';
    }
}
