// Stand-in for the Facebook SDK's access token, read from the extras of the log-in result Intent
// the host hands back (see login.m):
//   EXTRA_ACCESS_TOKEN ("facebook.access_token", String)  required,
//   EXTRA_USER_ID      ("facebook.user_id", String)       required,
//   EXTRA_EXPIRES_AT   ("facebook.expires_at", long)      optional, epoch millis; absent: no expiry,
//   "facebook.<field>" (String)                           optional profile fields a graph request
//                                                         (r) answers, e.g. "facebook.email".
package com.facebook;

import android.os.Bundle;
import android.text.TextUtils;

public class a_2 {

    public static final String EXTRA_ACCESS_TOKEN = "facebook.access_token";
    public static final String EXTRA_USER_ID = "facebook.user_id";
    public static final String EXTRA_EXPIRES_AT = "facebook.expires_at";
    public static final String FIELD_PREFIX = "facebook.";

    private static a_2 current;

    private final String token;
    private final String userId;
    private final long expiresAt;
    private final Bundle extras;

    public a_2(Bundle extras) {
        this.token = extras.getString(EXTRA_ACCESS_TOKEN);
        this.userId = extras.getString(EXTRA_USER_ID);
        this.expiresAt = extras.getLong(EXTRA_EXPIRES_AT, Long.MAX_VALUE);
        this.extras = new Bundle(extras);
    }

    /** The current token, or null. */
    public static synchronized a_2 o() {
        return current;
    }

    /** Sets the current token (null clears it). */
    public static synchronized void b(a_2 token) {
        current = token;
    }

    /** The user id. */
    public String j() {
        return userId;
    }

    /** The token string. */
    public String k() {
        return token;
    }

    /** True while the token is set and not expired. */
    public boolean l() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresAt;
    }

    /** A profile field handed in with the token ("id" is the user id), or null. */
    public String getField(String name) {
        return "id".equals(name) ? userId : extras.getString(FIELD_PREFIX + name);
    }
}
