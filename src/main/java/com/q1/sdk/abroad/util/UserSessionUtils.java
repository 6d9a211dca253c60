/*
 * Facade over LoginPrefs that stores a UserInfo as separate cache entries and rebuilds it on
 * request. getUserInfo reads each entry back and puts the stored email, encoded as JSON, into the
 * extra field.
 */
package com.q1.sdk.abroad.util;

import android.text.TextUtils;

import com.q1.sdk.abroad.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储sp中用户信息，高度耦合 LoginPrefs
 */
public class UserSessionUtils {

    public static String getSession() {
        return LoginPrefs.getSession();
    }

    public static void setIdAuthStatus(int idAuth) {
        LoginPrefs.setIdAuthStatus(idAuth);
    }

    public static void saveUserInfo(UserInfo userInfo) {
        // Only session, user id, open info, trial flag and id-auth status are stored from the
        // object. Its extra and user-type values are not.
        LoginPrefs.setSession(userInfo.getSession());
        LoginPrefs.setUserId(userInfo.getUserId());
        LoginPrefs.setOpenInfo(userInfo.getOpenInfo());
        LoginPrefs.setTrial(userInfo.isTrial());
        // Stores seconds, not milliseconds; for example, 12345678 ms becomes 12345.
        LoginPrefs.setLoginTime(System.currentTimeMillis() / 1000);
        setIdAuthStatus(userInfo.getIdAuth());
    }

    public static void saveSession(String session) {
        LoginPrefs.setSession(session);
        // Refreshes the login time along with the session, leaving the other user fields
        // untouched.
        LoginPrefs.setLoginTime(System.currentTimeMillis() / 1000);
    }

    public static String getOpenInfo() {
        return LoginPrefs.getOpenInfo();
    }

    public static void setEmail(String email) {
        LoginPrefs.setEmail(email);
    }

    public static String getUserId() {
        return LoginPrefs.getUserId();
    }

    public static void setOpenInfo(String openInfo) {
        LoginPrefs.setOpenInfo(openInfo);
    }

    public static boolean isTrial() {
        return LoginPrefs.isTrial();
    }

    /**
     * 获取用户信息
     */
    public static UserInfo getUserInfo() {
        UserInfo info = new UserInfo(isTrial(), getSession(),
                getUserId(), getOpenInfo(), getIdAuthStatus(), LoginPrefs.getUserTypeList());
        Map<String, String> map = new HashMap<>();
        // extra becomes {"email":"..."}. If the stored email is null, Gson's default settings omit
        // the entry and extra is "{}".
        map.put("email", getEmail());
        info.setExtra(GsonUtils.toJson(map));
        return info;
    }

    public static boolean isLoggedIn() {
        // True only when a session is stored and the trial flag reads true. An absent trial key
        // also counts as true.
        return !TextUtils.isEmpty(getSession()) && isTrial();
    }

    public static int getIdAuthStatus() {
        return LoginPrefs.getIdAuthStatus();
    }

    private static String getEmail() {
        return LoginPrefs.getEmail();
    }
}
