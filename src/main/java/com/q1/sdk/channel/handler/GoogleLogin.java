/*
 * Wraps Google Sign-In behind LoginListener and requests an id token and the email. The
 * constructor builds a GoogleSignInClient from the client id in the manifest metadata; without an
 * id, initialized stays false. login records the callback and fails with a code when the client or
 * Play services is unavailable. Otherwise it starts the sign-in activity with RC_GOOGLE_SIGN_IN.
 * onActivityResult parses the result, reporting success with the account id and id token, or
 * failure with the API status code.
 */
package com.q1.sdk.channel.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.q1.sdk.abroad.callback.LoginCallback;
import com.q1.sdk.abroad.constants.CommConstants;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.util.LogUtils;
import com.q1.sdk.abroad.util.MetaDataUtils;
import com.q1.sdk.abroad.util.UserSessionUtils;
import com.q1.sdk.a.module.LoginListener;

/**
 * Google login
 */

public class GoogleLogin implements LoginListener {

    private GoogleSignInClient signInClient;
    /**
     * notifyFailed and handleSignInResult read this directly, so login must run before a sign-in
     * result arrives.
     */
    private LoginCallback callback;
    private boolean initialized;

    public GoogleLogin() {
        initialized = false;
        this.initClient();
    }

    private void notifyFailed(int code) {
        callback.onFailed(code);
    }

    /**
     * A failed task is reported through notifyFailed with the error's status code.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        LogUtils.d("google login isSuccessful:" + completedTask.isSuccessful());
        try {
            // getResult rethrows a failed task as ApiException; on success the email is saved
            // before onSucceed.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            UserSessionUtils.setEmail(account.getEmail());
            callback.onSucceed(account.getId(), account.getIdToken());
        } catch (ApiException e) {
            notifyFailed(e.getStatusCode());
            LogUtils.e("google login error:" + e);
        }
    }

    private void initClient() {
        Activity activity = Q1Sdk.getInstance().getActivity();

        String clientId = MetaDataUtils.getGoogleClientId();
        if (TextUtils.isEmpty(clientId)) {
            initialized = false;
            LogUtils.d("Cannot find Google Client Id in AndroidManifest.xml");
            return;
        }

        // Sign-in options built on the default options with the configured client id
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestIdToken(clientId);
        builder.requestEmail();
        GoogleSignInOptions gso = builder.build();

        // The client is tied to the Activity that is current when this object is constructed.
        signInClient = GoogleSignIn.getClient(activity, gso);

        initialized = true;
    }

    @Override
    public void login(LoginCallback callback) {
        // Stored before the checks so that the failure paths below also reach this caller.
        this.callback = callback;

        if (!initialized) {
            notifyFailed(CommConstants.CODE_GOOGLE_CLIENT_ID_NOT_FOUND);
            return;
        }

        Activity activity = Q1Sdk.getInstance().getActivity();
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        // 0 is ConnectionResult.SUCCESS; any other status, such as missing or outdated Play
        // services, reports CODE_GOOGLE_SERVICE_UNAVAILABLE.
        if (result != 0) {
            notifyFailed(CommConstants.CODE_GOOGLE_SERVICE_UNAVAILABLE);
            LogUtils.d("google service is not available");
            return;
        }
        Intent signInIntent = signInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, CommConstants.RC_GOOGLE_SIGN_IN);
    }

    @Override
    public void logout() {
        if (!initialized) {
           return;
        }
        signInClient.signOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!initialized){
            return;
        }
        // Results with other request codes are ignored.
        if (requestCode == CommConstants.RC_GOOGLE_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }
}
