// Stand-in for the Facebook SDK's log-in result: the access token the log-in gave.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    /**
     * Unlike the SDK's result, no granted or denied permissions are kept.
     */
    private final AccessToken token;

    public LoginResult(AccessToken token) {
        this.token = token;
    }

    /** The access token. */
    public AccessToken getAccessToken() {
        return token;
    }
}
