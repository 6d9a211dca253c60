// Stand-in for Google Sign-In's options: the server client id an id token is asked for and
// whether the email is asked for. The sign-in Intent (GoogleSignInClient.getSignInIntent()) carries both to the host.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    /** The default options: neither an id token nor the email asked for. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    /**
     * Only these two settings are modelled, unlike the library's options, which also carry scopes
     * such as the basic profile that DEFAULT_SIGN_IN asks for.
     */
    final String serverClientId;
    final boolean requestEmail;

    private GoogleSignInOptions(String serverClientId, boolean requestEmail) {
        this.serverClientId = serverClientId;
        this.requestEmail = requestEmail;
    }

    /** Builder starting from given options. */
    public static class Builder {

        private String serverClientId;
        private boolean requestEmail;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            requestEmail = options.requestEmail;
        }

        /** Asks for an id token for this server client id. */
        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        /** Asks for the account's email. */
        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, requestEmail);
        }
    }
}
