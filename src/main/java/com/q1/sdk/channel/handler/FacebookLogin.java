package com.q1.sdk.channel.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.facebook.a_2;
import com.facebook.e_2;
import com.facebook.g_2;
import com.facebook.k;
import com.facebook.login.m;
import com.facebook.login.o;
import com.facebook.r;
import com.facebook.u;
import com.q1.sdk.abroad.callback.LoginCallback;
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

public class FacebookLogin implements g_2, LoginListener {

    private e_2 callbackManager;
    private LoginCallback callback;
    /**
     * False when no Facebook app id is configured. Then login, logout and onActivityResult do
     * nothing, and login never calls its callback.
     */
    private boolean initialized;

    public FacebookLogin() {
        checkInit();
    }

    private void checkInit() {
        String appId = DeviceUtils.getFacebookAppId();
        if (!TextUtils.isEmpty(appId)) {
            callbackManager = e_2.a_2.a();
            initialized = true;
            // Registers this object as the listener, so onSuccess, onCancel and a(k) are delivered
            // here.
            m.b().a(callbackManager, this);
        } else {
            initialized = false;
        }
    }

    /**
     * Codes used are 1001 for cancel and 1002 for error. The call is ignored when no login has
     * been started.
     */
    private void notifyFailed(int code) {
        if (callback == null) return;
        callback.onFailed(code);
    }

    public void onLoginResult(o loginResult) {
        LogUtils.d("Facebook login success");
        if (callback == null) {
            return;
        }
        a_2 token = loginResult.a();
        // A result without a token produces no callback call at all.
        if (token != null) {
            // The profile request is started before success is reported. Its email is stored
            // through UserSessionUtils, and a missing email field is only logged.
            fetchUserProfile(token);
            callback.onSucceed(token.j(), token.k());
        }
    }

    private void fetchUserProfile(a_2 token) {
        r request = r.a(token, new r.g_2() {
            @Override
            public void a(JSONObject object, u response) {

                try {
                    String email = object.getString("email");
                    UserSessionUtils.setOpenInfo(email);
                } catch (Exception e) {
                    LogUtils.d("Facebook cannot get email");
                }

            }
        });

        Bundle parameters = new Bundle();
        // Asks for id, name and email, but only email is read.
        parameters.putString("fields", "id,name,email");
        request.a(parameters);
        request.b();
    }

    @Override
    public void onCancel() {
        LogUtils.d("Facebook login onCancel");
        notifyFailed(1001);
    }

    @Override
    public void a(k exception) {
        LogUtils.d("Facebook login error" + exception);
        notifyFailed(1002);
    }

    @Override
    public void login(LoginCallback callback) {
        if (!initialized) {
            return;
        }
        this.callback = callback;
        Activity activity = Q1Sdk.getInstance().getActivity();
        // If a token exists and its l() check passes, success is reported at once without showing
        // the login screen.
        a_2 accessToken = a_2.o();
        if (accessToken != null && accessToken.l()) {
            this.fetchUserProfile(accessToken);
            this.callback.onSucceed(accessToken.j(), accessToken.k());
            return;
        }
        List<String> permissionList = Arrays.asList("email", "public_profile");
        m.b().a(activity, permissionList);
    }

    @Override
    public void logout() {
        if (!initialized) {
            return;
        }
        // Clears WebView cookies along with the token.
        CookieManager.getInstance().removeAllCookie();
        a_2.b(null);
        m.b().a();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!initialized) {
            LogUtils.d("Fb did not init ");
            return;
        }
        if (callbackManager != null) {
            callbackManager.a(requestCode, resultCode, data);
        } else {
            LogUtils.d("Fb mCallbackManager == null");
        }
    }

    @Override
    public void onSuccess(Object loginResult) {
        this.onLoginResult((o) loginResult);
    }
}
