/*
 * Reads and writes login-related values in CacheUtils under fixed "q1_" keys. Each setter writes
 * through immediately, and each getter reads the current stored value. Several getters supply
 * defaults for absent keys: trial and first start default to true, id-auth status to 0, and latest
 * login platform to the guest platform.
 */
package com.q1.sdk.abroad.util;

import com.q1.sdk.abroad.constants.CommConstants;

public class LoginPrefs {

    public static String getSession() {
        // Session, user id and open info are stored as separate keys, so a caller that updates one
        // does not touch the others.
        return CacheUtils.getString("q1_session");
    }

    public static void setIdAuthStatus(int authStatus) {
        CacheUtils.putInt("q1_id_auth_status", authStatus);
    }

    public static void setLoginTime(long loginTime) {
        // Only stores the given value. UserSessionUtils passes seconds since the epoch.
        CacheUtils.putLong("q1_login_time", loginTime);
    }

    public static void setSession(String session) {
        CacheUtils.putString("q1_session", session);
    }

    public static void setTrial(boolean isTrial) {
        CacheUtils.putBoolean("q1_trial", isTrial);
    }

    public static int getStartNum() {
        return CacheUtils.getInt("q1_start_num");
    }

    public static void setLatestLoginPlatform(int platform) {
        CacheUtils.putInt("q1_latest_login_platform", platform);
    }

    public static void setOpenInfo(String openInfo) {
        CacheUtils.putString("q1_open_info", openInfo);
    }

    public static void setFirstTimeStart(boolean firstTimeStart) {
        CacheUtils.putBoolean("q1_first_time_start", firstTimeStart);
    }

    /**
     * Reads the current count and writes it back plus one; a stored 2 becomes 3.
     */
    public static void incrementStartNum() {
        CacheUtils.putInt("q1_start_num", getStartNum() + 1);
    }

    public static void setUserId(String userId) {
        CacheUtils.putString("q1_user_id", userId);
    }

    public static String getOpenInfo() {
        return CacheUtils.getString("q1_open_info");
    }

    public static void setEmail(String email) {
        LogUtils.d("saveEmail:" + email);
        CacheUtils.putString("q1_email", email);
    }

    public static String getUserId() {
        return CacheUtils.getString("q1_user_id");
    }

    public static void setUserTypeList(String q1UserType) {
        CacheUtils.putString("q1_user_type_list", q1UserType);
    }

    public static boolean isTrial() {
        // 如果没找到该key 我们默认是游客
        return CacheUtils.getBooleanWithDefault("q1_trial", true);
    }

    public static void clearAll() {
        // Delegates to CacheUtils.clear() rather than removing the q1_ keys one by one.
        CacheUtils.clear();
    }

    public static int getIdAuthStatus() {
        return CacheUtils.getIntWithDefault("q1_id_auth_status", 0);
    }

    public static String getEmail() {
        return CacheUtils.getString("q1_email");
    }

    public static int getLatestLoginPlatform() {
        // Falls back to the guest login platform when no login has been recorded.
        return CacheUtils.getIntWithDefault("q1_latest_login_platform", CommConstants.LOGIN_PLATFORM_GUEST);
    }

    public static String getUserTypeList() {
        return CacheUtils.getString("q1_user_type_list");
    }


    public static boolean isFirstTimeStart() {
        // Reads true until setFirstTimeStart(false) is stored, so the first launch counts as a
        // first start.
        return CacheUtils.getBooleanWithDefault("q1_first_time_start", true);
    }

}
