package com.q1.sdk.channel.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.q1.sdk.abroad.callback.LoginCallback;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.util.LogUtils;
import com.q1.sdk.abroad.util.MetaDataUtils;
import com.q1.sdk.abroad.util.UserSessionUtils;
import com.q1.sdk.a.module.LoginListener;

/**
 * Google login
 */

public class GoogleLogin implements LoginListener {

    private com.google.android.gms.auth.api.signin.d_2 signInClient;
    private LoginCallback callback;
    private boolean initialized;

    public GoogleLogin() {
        initialized = false;
        this.initClient();
    }

    /**
     * No null check is done here. login assigns callback before any failure can be reported.
     */
    private void notifyFailed(int code) {
        callback.onFailed(code);
    }

    /**
     * A failed task is reported through notifyFailed with the error's a() code.
     */
    private void handleSignInResult(d.c.a.c.f.c_2<GoogleSignInAccount> completedTask) {
        LogUtils.d("google login isSuccessful:" + completedTask.b());
        try {
            GoogleSignInAccount account = completedTask.a(com.google.android.gms.common.api.b_2.class);
            UserSessionUtils.setOpenInfo(account.d());
            callback.onSucceed(account.i(), account.h());
        } catch (com.google.android.gms.common.api.b_2 e) {
            notifyFailed(e.a());
            LogUtils.e("google login error:" + e);
        }
    }

    private void initClient() {
        Activity activity = Q1Sdk.getInstance().getActivity();

        String clientId = MetaDataUtils.getGoogleClientId();
        // Without a client id in the manifest meta-data, initialized stays false and login fails
        // with code 12.
        if (TextUtils.isEmpty(clientId)) {
            initialized = false;
            LogUtils.d("Cannot find Google Client Id in AndroidManifest.xml");
            return;
        }

        // Sign-in options built on the default options with the configured client id
        GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(GoogleSignInOptions.o);
        builder.a(clientId);
        builder.b();
        GoogleSignInOptions gso = builder.a();

        signInClient = com.google.android.gms.auth.api.signin.a_2.a(activity, gso);

        initialized = true;
    }

    @Override
    public void login(LoginCallback callback) {
        // Assigned before the initialized check so that the failure can be reported.
        this.callback = callback;

        if (!initialized) {
            notifyFailed(12);
            return;
        }

        Activity activity = Q1Sdk.getInstance().getActivity();
        int result = com.google.android.gms.common.f_2.a().b(activity);
        // Any non-zero availability result fails login with 1003 before a sign-in screen is shown.
        if (result != 0) {
            notifyFailed(1003);
            LogUtils.d("google service is not available");
            return;
        }
        Intent signInIntent = signInClient.i();
        // 9001 must match the request code checked in onActivityResult; results with other codes
        // are ignored.
        activity.startActivityForResult(signInIntent, 9001);
    }

    @Override
    public void logout() {
        if (!initialized) {
           return;
        }
        signInClient.j();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCpde, Intent data) {
        if (!initialized){
            return;
        }
        if (requestCode == 9001) {
            d.c.a.c.f.c_2<GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.a_2.a(data);
            handleSignInResult(task);
        }
    }
}
