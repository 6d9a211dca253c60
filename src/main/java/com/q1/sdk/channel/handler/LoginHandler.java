/*
 * Implements the SDK's login entry points: Google and Facebook sign-in followed by a server
 * log-on, account binding, guest login, session refresh, the login dialogs and logout. Each
 * third-party flow first gets an openId and token from a login module. It then hands them to
 * ApiRequests with a default callback object that handles the server reply. Third-party failures
 * go straight to CallbackMgr and never reach the server. showLogin() picks a dialog based on
 * whether getLatestSession() manages to refresh the stored token.
 */
package com.q1.sdk.channel.handler;

import android.text.TextUtils;

import bolts.CancellationTokenSource;

import com.q1.sdk.abroad.callback.CallbackMgr;
import com.q1.sdk.abroad.callback.DefaultBindingCallbackImpl;
import com.q1.sdk.abroad.callback.DefaultLoginCallbackImpl;
import com.q1.sdk.abroad.callback.DefaultRequestCallback;
import com.q1.sdk.abroad.callback.LoginCallback;
import com.q1.sdk.abroad.callback.SessionCallback;
import com.q1.sdk.abroad.constants.CommConstants;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.entity.BindingResult;
import com.q1.sdk.abroad.entity.TokenEntity;
import com.q1.sdk.abroad.util.DeviceUtils;
import com.q1.sdk.abroad.util.LogUtils;
import com.q1.sdk.abroad.util.LoginPrefs;
import com.q1.sdk.abroad.util.MetaDataUtils;
import com.q1.sdk.abroad.util.ResourceUtils;
import com.q1.sdk.abroad.util.TrackingFacade;
import com.q1.sdk.abroad.util.UserSessionUtils;
import com.q1.sdk.a.module.LoginListener;
import com.q1.sdk.a.module.SessionListener;
import com.q1.sdk.a.network.ApiRequests;

public class LoginHandler implements SessionListener {

    @Override
    public void googleLogin() {

        // Logs in through getGoogleLoginModule, then logs on to the server with the Google client
        // id and login type "2". Failure is reported as (code, 1, 14).
        LoginListener loginListener = Q1Sdk.getInstance().getGoogleLoginModule();


        loginListener.login(new LoginCallback() {
            @Override
            public void onSucceed(String openId, String token) {
                //登录成功 向己方服务器请求登录
                ApiRequests.userLogOn(MetaDataUtils.getGoogleClientId(), openId, CommConstants.USER_TYPE_GOOGLE, token,
                        new DefaultLoginCallbackImpl(CommConstants.LOGIN_BY_GOOGLE), new CancellationTokenSource());

            }

            @Override
            public void onFailed(int code) {
                CallbackMgr.getInstance().onLoginFailed(code, CommConstants.LOGIN_BY_GOOGLE, CommConstants.ERROR_FORM_GOOGLE);
            }
        });
    }

    @Override
    public void binding(int loginType, final boolean isBinding) {
        LoginListener loginListener;

        String appId;

        // Login type 2 pairs getGoogleLoginModule with the Google client id. Any other value uses
        // getFacebookLoginModule with the Facebook app id.
        if (loginType == CommConstants.BINDING_PLATFORM_GOOGLE) {
            loginListener = Q1Sdk.getInstance().getGoogleLoginModule();
            appId = MetaDataUtils.getGoogleClientId();
        } else {
            loginListener = Q1Sdk.getInstance().getFacebookLoginModule();
            appId = DeviceUtils.getFacebookAppId();
        }

        // Final copies let the anonymous callback capture the chosen type and app id.
        final int finalLoginType = loginType;
        final String finalAppId = appId;

        loginListener.login(new LoginCallback() {
            @Override
            public void onSucceed(String openId, String token) {

                LogUtils.d("sdk login successful, " + token);
                // bindUser takes the login type as text; for example, type 2 becomes "2".
                String loginTypeStr = String.valueOf(finalLoginType);
                //登录成功 向己方服务器请求登录
                ApiRequests.bindUser(finalAppId, openId, token, loginTypeStr, isBinding,
                        new DefaultBindingCallbackImpl(finalAppId, openId, token, loginTypeStr), new CancellationTokenSource());
            }

            @Override
            public void onFailed(int code) {
                // A failed third-party login makes no server call. The module's code is reported
                // as the binding result, with a fixed failure message taken from resources.
                BindingResult result = new BindingResult();
                result.setResult(code);
                result.setMessage(ResourceUtils.getStringValue("binding_response_failure"));
                CallbackMgr.getInstance().onBindingResult(result);
            }
        });
    }

    @Override
    public void getLatestSession(final SessionCallback callback) {

        // With no stored session no refresh is requested. The callback fails at once with
        // CODE_SESSION_INVALID and an empty message.
        String session = UserSessionUtils.getSession();
        if (TextUtils.isEmpty(session)) {
            callback.failure(CommConstants.CODE_SESSION_INVALID, "");
            return;
        }

        DefaultRequestCallback<TokenEntity> tokenCallback = new DefaultRequestCallback<TokenEntity>() {
            @Override
            public void onSuccess(TokenEntity accessTokenEntity) {
                LogUtils.d("onSuccess : " + accessTokenEntity.getToken());
                // The refreshed token replaces the stored session, and the open info is saved,
                // before the caller is told of success. A caller that reads the session in
                // success() therefore sees the new value.
                UserSessionUtils.saveSession(accessTokenEntity.getToken());
                UserSessionUtils.setOpenInfo(accessTokenEntity.getOpeninfo());
                callback.success(accessTokenEntity.getToken());
            }

            @Override
            public void onError(int code, String message) {
                callback.failure(code, message);
            }
        };

        // Unlike the login requests, the token refresh takes no cancellation token.
        ApiRequests.refreshToken(tokenCallback);
    }

    @Override
    public void facebookLogin() {
        // Logs in through getFacebookLoginModule, then logs on with the Facebook app id and login
        // type "1". Failure is reported as (code, 2, 15).
        Q1Sdk.getInstance().getFacebookLoginModule().login(new LoginCallback() {
            @Override
            public void onSucceed(String openId, String token) {
                LogUtils.d("Facebook login success, " + token);
                ApiRequests.userLogOn(DeviceUtils.getFacebookAppId(), openId, CommConstants.USER_TYPE_FACEBOOK, token, new DefaultLoginCallbackImpl(CommConstants.LOGIN_BY_FACEBOOK), new CancellationTokenSource());

            }

            @Override
            public void onFailed(int code) {
                CallbackMgr.getInstance().onLoginFailed(code, CommConstants.LOGIN_BY_FACEBOOK, CommConstants.ERROR_FORM_FACEBOOK);
            }
        });
    }

    @Override
    public void guestLogin() {
        // Guest login passes empty strings for both arguments, and DefaultLoginCallbackImpl
        // handles the reply with the guest login constant.
        ApiRequests.login("", "", new DefaultLoginCallbackImpl(CommConstants.LOGIN_BY_GUEST), new CancellationTokenSource());
    }

    @Override
    public void showLogin() {
        // The auto-login dialog shows only after a successful refresh. A missing session or any
        // refresh failure shows a login chooser instead, using the Korean variant when the SDK
        // config's login type asks for it.
        getLatestSession(new SessionCallback() {
            @Override
            public void failure(int code, String message) {
                if (Q1Sdk.getInstance().getSdkConfig().getLoginType() == CommConstants.LOGIN_TYPE_KOREA) {
                    TrackingFacade.showKoreaLoginDialog();
                } else {
                    TrackingFacade.showLoginChooseDialog();
                }
            }

            @Override
            public void success(String data) {
                TrackingFacade.showAutoLoginDialog();

            }
        });

    }

    @Override
    public void hideLogin() {
        TrackingFacade.dismissAll();
    }

    @Override
    public void logout() {
        LogUtils.d("gamesdk  logout ");
        // Stored login data is cleared first. Both third-party modules are then signed out,
        // whichever one was used.
        LoginPrefs.clearAll();

        Q1Sdk.getInstance().getGoogleLoginModule().logout();
        Q1Sdk.getInstance().getFacebookLoginModule().logout();


    }

    @Override
    public int getLatestLoginPlatform() {
        // Reads from LoginPrefs, which logout() clears.
        return LoginPrefs.getLatestLoginPlatform();
    }
}
