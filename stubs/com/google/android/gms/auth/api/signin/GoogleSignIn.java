// Stand-in for Google Sign-In's entry point. The sign-in result comes from the host: it answers
// the Intent of GoogleSignInClient.getSignInIntent() through onActivityResult (request code 9001 is the caller's) with a
// result Intent holding
//   EXTRA_ACCOUNT_ID ("google.account_id", String)  the account id; present means signed in,
//   EXTRA_EMAIL      ("google.email", String)       optional,
//   EXTRA_ID_TOKEN   ("google.id_token", String)    optional,
// or, to fail, no account id (RESULT_CANCELED with no data is a cancel: status 12501), with
//   EXTRA_STATUS_CODE ("google.status_code", int or its text)  optional failure status, 12501
//                                                  when absent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    public static final String EXTRA_ACCOUNT_ID = "google.account_id";
    public static final String EXTRA_EMAIL = "google.email";
    public static final String EXTRA_ID_TOKEN = "google.id_token";
    public static final String EXTRA_STATUS_CODE = "google.status_code";
    /** Status of a sign-in the user cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;

    /** The account of the last successful sign-in, until GoogleSignInClient.signOut() signs out. */
    static GoogleSignInAccount signedIn;

    /** A sign-in client for these options. */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** The sign-in task read from the result Intent the host handed to onActivityResult. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_ID);
        if (id == null) {
            Object code = data == null || data.getExtras() == null ? null : data.getExtras().get(EXTRA_STATUS_CODE);
            int status = code == null ? SIGN_IN_CANCELLED : Integer.parseInt(String.valueOf(code));
            return new Task<>(null, new ApiException(status));
        }
        // The account is kept only in a static field for this process, unlike the library, which
        // stores the last signed-in account across launches.
        signedIn = new GoogleSignInAccount(id, data.getStringExtra(EXTRA_ID_TOKEN), data.getStringExtra(EXTRA_EMAIL));
        return new Task<>(signedIn, null);
    }
}
