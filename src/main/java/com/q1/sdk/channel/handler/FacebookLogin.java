/*
 * Wraps Facebook Login behind the LoginListener interface and reports outcomes to a LoginCallback.
 * The constructor registers this object with LoginManager only when a Facebook app id is
 * configured. Otherwise initialized stays false, and login, logout and onActivityResult do
 * nothing. login stores the callback and either reports a still-valid current token at once or
 * starts the login screen. That outcome arrives only when onActivityResult is called, letting
 * callbackManager deliver onSuccess, onCancel or onError. Each success also starts an asynchronous
 * profile request that saves the user's email.
 */
package com.q1.sdk.channel.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.q1.sdk.abroad.callback.LoginCallback;
import com.q1.sdk.abroad.constants.CommConstants;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.util.DeviceUtils;
import com.q1.sdk.abroad.util.LogUtils;
import com.q1.sdk.abroad.util.UserSessionUtils;
import com.q1.sdk.a.module.LoginListener;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Facebook login
 */

public class FacebookLogin implements FacebookCallback<LoginResult>, LoginListener {

    /**
     * Created only when an app id exists; it routes activity results to the callbacks registered
     * with it.
     */
    private CallbackManager callbackManager;
    /**
     * Set by login; a later login replaces it, and results that arrive before any login call are
     * dropped.
     */
    private LoginCallback callback;
    private boolean initialized;

    public FacebookLogin() {
        checkInit();
    }

    private void checkInit() {
        String appId = DeviceUtils.getFacebookAppId();
        if (!TextUtils.isEmpty(appId)) {
            callbackManager = CallbackManager.Factory.create();
            initialized = true;
            // Registers this object as the listener, so onSuccess, onCancel and onError are delivered
            // here.
            LoginManager.getInstance().registerCallback(callbackManager, this);
        } else {
            initialized = false;
        }
    }

    /**
     * Returns silently when no login has stored a callback.
     */
    private void notifyFailed(int code) {
        if (callback == null) return;
        callback.onFailed(code);
    }

    public void onLoginResult(LoginResult loginResult) {
        LogUtils.d("Facebook login success");
        if (callback == null) {
            return;
        }
        // A result without a token reports neither success nor failure.
        AccessToken token = loginResult.getAccessToken();
        if (token != null) {
            fetchUserProfile(token);
            // Success is reported at once with the user id and token string. The email request
            // started above completes later, so the email may not be saved yet when onSucceed
            // runs.
            callback.onSucceed(token.getUserId(), token.getToken());
        }
    }

    /**
     * Asks the Graph API for the token user's id, name and email, and saves the email when the
     * response has one. A missing email, or a null object on error, is caught and only logged.
     */
    private void fetchUserProfile(AccessToken token) {
        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {

                try {
                    String email = object.getString("email");
                    UserSessionUtils.setEmail(email);
                } catch (Exception e) {
                    LogUtils.d("Facebook cannot get email");
                }

            }
        });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        LogUtils.d("Facebook login onCancel");
        notifyFailed(CommConstants.CODE_LOGIN_CANCEL);
    }

    @Override
    public void onError(FacebookException exception) {
        LogUtils.d("Facebook login error" + exception);
        notifyFailed(CommConstants.CODE_LOGIN_FAILURE);
    }

    @Override
    public void login(LoginCallback callback) {
        // Without an app id, login returns without calling the callback at all.
        if (!initialized) {
            return;
        }
        this.callback = callback;
        Activity activity = Q1Sdk.getInstance().getActivity();
        // If a token exists and has not expired, success is reported at once without showing
        // the login screen.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && !accessToken.isExpired()) {
            this.fetchUserProfile(accessToken);
            this.callback.onSucceed(accessToken.getUserId(), accessToken.getToken());
            return;
        }
        // Requests the email and public_profile read permissions; the result returns through
        // onActivityResult.
        List<String> permissionList = Arrays.asList("email", "public_profile");
        LoginManager.getInstance().logInWithReadPermissions(activity, permissionList);
    }

    @Override
    public void logout() {
        if (!initialized) {
            return;
        }
        // Clears WebView cookies and the current token as well as the LoginManager state, so the
        // next login cannot take the early-return path with the old token.
        CookieManager.getInstance().removeAllCookie();
        AccessToken.setCurrentAccessToken(null);
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!initialized) {
            LogUtils.d("Fb did not init ");
            return;
        }
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else {
            LogUtils.d("Fb mCallbackManager == null");
        }
    }

    /**
     * Entry point from the Facebook SDK, which forwards to onLoginResult.
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
        this.onLoginResult(loginResult);
    }
}
