// Stand-in for Google Sign-In's account (the sign-in service's answer): the account the host
// handed back in the sign-in result Intent (see a_2).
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
    public String d() {
        return email;
    }

    /** The id token, or null when the host handed none. */
    public String h() {
        return idToken;
    }

    /** The account's id. */
    public String i() {
        return id;
    }
}
