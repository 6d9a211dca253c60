package com.q1.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.q1.sdk.abroad.callback.SessionCallback;
import com.q1.sdk.abroad.callback.ShareCallback;
import com.q1.sdk.abroad.constants.CommConstants;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.entity.UserInfo;
import com.q1.sdk.abroad.util.UserSessionUtils;

/**
 * The interface related to sdk's API
 */
public class Q1SdkOpenApi {

    /**
     * 绑定Facebook账号，绑定Google账号
     * bind facebook account,bind google account
     *
     * @param bindingFlag 绑定标记。bind flag
     */
    public static void binding(int bindingFlag) {
        // The one-argument form never forces. It is the same as binding(bindingFlag, false).
        binding(bindingFlag, false);
    }

    /**
     * 强制绑定Facebook账号，强制绑定Google账号
     * bind facebook account,bind google account
     *
     * @param bindingFlag 绑定标记。bind flag
     * @param force       是否强制绑定？is-force-binding ?
     */
    public static void binding(int bindingFlag, boolean force) {
        // Both caches are cleared on every bind, forced or not. The clearing finishes before the
        // account module's bind call starts.
        clearGoogleAndFbCache();
        Q1Sdk.getInstance().getAccountModule().binding(bindingFlag,force);
    }

    /**
     * clear Google and Fb cache
     * 清理google/facebook缓存
     */
    public static void clearGoogleAndFbCache() {
        // Both modules come from the same Q1Sdk instance. The info module is cleared before the
        // data module.
        Q1Sdk sdk = Q1Sdk.getInstance();
        sdk.getGoogleLoginModule().logout();
        sdk.getFacebookLoginModule().logout();
    }

    /**
     * The session is read through UserSessionUtils, not through the account module.
     */
    public static UserInfo currentUser() {
        return UserSessionUtils.getUserInfo();
    }

    /**
     * 拉起facebook登录接口
     * pull facebook login api
     */
    public static void facebookLogin() {
        Q1Sdk.getInstance().getAccountModule().facebookLogin();
    }

    /**
     * share image to facebook
     * 分享图片到facebook
     */
    public static void facebookShareImage(Bitmap bitmap, final ShareCallback sharedCallback) {
        Q1Sdk.getInstance().getShareModule().shareImage(bitmap, sharedCallback);
    }

    /**
     * share image to facebook
     * 分享图片到facebook
     */
    public static void facebookShareImage(String file_path, final ShareCallback sharedCallback) {
        // decodeFile loads the whole image on the calling thread. It returns null when the path is
        // missing or the file is not a decodable image. The result is handed to shareImage
        // unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(file_path);
        Q1Sdk.getInstance().getShareModule().shareImage(bitmap, sharedCallback);
    }

    /**
     * 分享url到facebook
     * share url to facebook
     */
    public static void facebookShareUrL(String url, final ShareCallback sharedCallback) {
        Q1Sdk.getInstance().getShareModule().shareUrl(url, sharedCallback);
    }

    /**
     * get current login platform
     * 获取当前登录平台
     */
    public static int getLatestLoginPlatform(){
        return Q1Sdk.getInstance().getAccountModule().getLatestLoginPlatform();
    }

    /**
     * light login ,get latest session
     * 静默登陆，获取最新的用户
     */
    public static void getLatestSession(SessionCallback sessionCallback) {
        Q1Sdk.getInstance().getAccountModule().getLatestSession(sessionCallback);
    }

    /**
     * google login api
     * Google登录接口
     */
    public static void googleLogin() {
        Q1Sdk.getInstance().getAccountModule().googleLogin();
    }

    public static void guestLogin() {
        Q1Sdk.getInstance().getAccountModule().guestLogin();
    }

    /**
     * if cp's account's login type is thirdPlatformId that use this api
     *
     * @param thirdPlatformId 1--google 2--facebook 3--guest
     */
    public static void loginWithPlatform(int thirdPlatformId) {
        // Only ids 1, 2 and 3 start a login. Any other id returns at once, with no login, no
        // callback and no error.
        if (thirdPlatformId == CommConstants.LOGIN_PLATFORM_GOOGLE) {
            googleLogin();
        } else if (thirdPlatformId == CommConstants.LOGIN_PLATFORM_FACEBOOK) {
            facebookLogin();
        } else if (thirdPlatformId == CommConstants.LOGIN_PLATFORM_GUEST) {
            guestLogin();
        }
    }

    /**
     * 注销方法，退出当前账号
     * logout,exit current account
     */
    public static void logout() {
        Q1Sdk.getInstance().getAccountModule().logout();
    }

    /**
     * 不做任何操作
     * does nothing
     */
    public static void reportOldRoleOnlineTime() {
    }

    /**
     * 不做任何操作
     * does nothing
     * @param serverId   角色所在的serverId
     *                   the role-place-server-id
     * @param roleName   游戏内角色名
     *                   character name inside the game
     * @param roleLevel  角色等级
     *                   character grade
     */
    public static void reportGameLogin(String serverId, String roleName, int roleLevel) {
    }

    /**
     * 当前用户是否为访客
     * whether the current user is a visitor
     */
    public static boolean visitor() {
        // Visitor status is the trial flag of the stored session.
        return UserSessionUtils.isTrial();
    }
}
