// Stand-in for Google Sign-In's client. Its sign-in Intent names an action nothing on the device
// answers: the host starts it (startActivityForResult) and answers it itself through
// onActivityResult, with the extras GoogleSignIn documents.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

public class GoogleSignInClient {

    /** Action of the sign-in Intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.stub.SIGN_IN";
    /** Extra of the sign-in Intent: the server client id an id token is asked for (may be absent). */
    public static final String EXTRA_SERVER_CLIENT_ID = "google.server_client_id";
    /** Extra of the sign-in Intent: true when the email is asked for. */
    public static final String EXTRA_REQUEST_EMAIL = "google.request_email";
    /** Extra of the sign-in Intent: email of the account signed in and not signed out yet, if any. */
    public static final String EXTRA_SIGNED_IN_EMAIL = "google.signed_in_email";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The sign-in Intent, to start for result. */
    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putExtra(EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        intent.putExtra(EXTRA_REQUEST_EMAIL, options.requestEmail);
        if (GoogleSignIn.signedIn != null) {
            intent.putExtra(EXTRA_SIGNED_IN_EMAIL, GoogleSignIn.signedIn.getEmail());
        }
        return intent;
    }

    /** Signs out: the signed-in account is forgotten. */
    public void signOut() {
        // Unlike the library's signOut, which returns a Task, this stub returns nothing and
        // forgets only the static account.
        if (GoogleSignIn.signedIn != null) {
            Log.i("GoogleSignIn", "signed out " + GoogleSignIn.signedIn.getId());
        }
        GoogleSignIn.signedIn = null;
    }
}
