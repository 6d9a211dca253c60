// Stand-in for the Facebook SDK's access token, read from the extras of the log-in result Intent
// the host hands back (see login.LoginManager):
//   EXTRA_ACCESS_TOKEN ("facebook.access_token", String)  required,
//   EXTRA_USER_ID      ("facebook.user_id", String)       required,
//   EXTRA_EXPIRES_AT   ("facebook.expires_at", long)      optional, epoch millis; absent: no expiry,
//   "facebook.<field>" (String)                           optional profile fields a graph request
//                                                         (GraphRequest) answers, e.g. "facebook.email".
package com.facebook;

import android.os.Bundle;
import android.text.TextUtils;

public class AccessToken {

    public static final String EXTRA_ACCESS_TOKEN = "facebook.access_token";
    public static final String EXTRA_USER_ID = "facebook.user_id";
    public static final String EXTRA_EXPIRES_AT = "facebook.expires_at";
    public static final String FIELD_PREFIX = "facebook.";

    private static AccessToken current;

    private final String token;
    private final String userId;
    private final long expiresAt;
    private final Bundle extras;

    public AccessToken(Bundle extras) {
        this.token = extras.getString(EXTRA_ACCESS_TOKEN);
        this.userId = extras.getString(EXTRA_USER_ID);
        this.expiresAt = extras.getLong(EXTRA_EXPIRES_AT, Long.MAX_VALUE);
        this.extras = new Bundle(extras);
    }

    /** The current token, or null. */
    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Sets the current token (null clears it). */
    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    /** The user id. */
    public String getUserId() {
        return userId;
    }

    /** The token string. */
    public String getToken() {
        return token;
    }

    /** True when the token is empty or past its expiry. */
    public boolean isExpired() {
        // True also for an empty token, whereas Facebook's isExpired only compares the current
        // time with the expiry date.
        return TextUtils.isEmpty(token) || System.currentTimeMillis() >= expiresAt;
    }

    /** A profile field handed in with the token ("id" is the user id), or null. */
    public String getField(String name) {
        return "id".equals(name) ? userId : extras.getString(FIELD_PREFIX + name);
    }
}
