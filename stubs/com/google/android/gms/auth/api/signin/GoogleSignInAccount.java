// Stand-in for Google Sign-In's account (the sign-in service's answer): the account the host
// handed back in the sign-in result Intent (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String id;
    private final String idToken;
    private final String email;

    GoogleSignInAccount(String id, String idToken, String email) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
    }

    /** The account's email, or null when the host handed none. */
    public String getEmail() {
        // The email is returned even when it wasn't requested, unlike the library, which gives
        // null then.
        return email;
    }

    /** The id token, or null when the host handed none. */
    public String getIdToken() {
        return idToken;
    }

    /** The account's id. */
    public String getId() {
        return id;
    }
}
