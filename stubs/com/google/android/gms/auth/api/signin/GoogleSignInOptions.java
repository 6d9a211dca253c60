// Stand-in for Google Sign-In's options: the server client id an id token is asked for and
// whether the email is asked for. The sign-in Intent (d_2.i()) carries both to the host.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    /** The default options: neither an id token nor the email asked for. */
    public static final GoogleSignInOptions o = new GoogleSignInOptions(null, false);

    final String serverClientId;
    final boolean requestEmail;

    private GoogleSignInOptions(String serverClientId, boolean requestEmail) {
        this.serverClientId = serverClientId;
        this.requestEmail = requestEmail;
    }

    /** Builder starting from given options. */
    public static class a_2 {

        private String serverClientId;
        private boolean requestEmail;

        public a_2(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            requestEmail = options.requestEmail;
        }

        /** Asks for an id token for this server client id. */
        public a_2 a(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        /** Asks for the account's email. */
        public a_2 b() {
            requestEmail = true;
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(serverClientId, requestEmail);
        }
    }
}
