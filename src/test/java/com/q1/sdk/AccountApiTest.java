/*
 * Calls the static Q1SdkOpenApi account methods directly, with Host only answering the sign-in
 * activities and counting messages. One run logs in as guest, then Google, then Facebook, checking
 * the latest-platform codes 3, 1 and 2. It then reads the session through a callback, clears the
 * Google and Facebook caches, and logs out.
 */
package com.q1.sdk;

import static com.cylatra.IdealCity.pay.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.q1.lust.example.Host;
import com.q1.sdk.abroad.callback.SessionCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account API of Q1SdkOpenApi. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    /**
     * Extras the sign-in activity answers with; Host turns each key into a string extra.
     */
    private static final String GOOGLE = "{\"google.account_id\":\"g-11\",\"google.email\":\"g11@example.com\"}";
    private static final String FACEBOOK = "{\"facebook.access_token\":\"fb-token\",\"facebook.user_id\":\"fb-11\"}";
    private Host host;

    @Test
    public void logInOnEachPlatformRefreshClearAndLogOut() throws Exception {
        host = new Host();
        // The Facebook token is static state, so it is cleared here like the singletons Host
        // resets.
        com.facebook.AccessToken.setCurrentAccessToken(null);
        Q1SdkOpenApi.guestLogin();
        JSONObject guest = await(host, 1);
        assertEquals(guest.getString("accountId"), Q1SdkOpenApi.currentUser().getUserId());
        assertTrue(Q1SdkOpenApi.visitor());
        assertEquals(3, Q1SdkOpenApi.getLatestLoginPlatform());

        assertEquals(1, logIn(1, GOOGLE, 2).getInt("result"));
        assertFalse(Q1SdkOpenApi.visitor());
        assertEquals(1, Q1SdkOpenApi.getLatestLoginPlatform());
        assertEquals(1, logIn(2, FACEBOOK, 3).getInt("result"));
        assertEquals(2, Q1SdkOpenApi.getLatestLoginPlatform());
        // Platform 4 starts no login: the count stays at the guest, Google and Facebook messages.
        Q1SdkOpenApi.loginWithPlatform(4);
        host.settle();
        assertEquals(3, host.messages.size());

        String[] got = new String[1];
        Q1SdkOpenApi.getLatestSession(new SessionCallback() {
            public void success(String session) { got[0] = session; }
            public void failure(int code, String message) { got[0] = "failure " + code; }
        });
        // Polls up to 100 settle() rounds for the callback to answer.
        for (int i = 0; i < 100 && got[0] == null; i++) {
            host.settle();
        }
        assertEquals(Q1SdkOpenApi.currentUser().getSession(), got[0]);

        assertEquals("g11@example.com", googleSignedInEmail());
        // Only the platform sign-ins are cleared; the session read above survives.
        Q1SdkOpenApi.clearGoogleAndFbCache();
        assertNull(googleSignedInEmail());
        assertNull(com.facebook.AccessToken.getCurrentAccessToken());
        assertEquals(got[0], Q1SdkOpenApi.currentUser().getSession());

        // Message numbers continue from 3, so these two logins are messages 4 and 5.
        logIn(1, GOOGLE, 4);
        logIn(2, FACEBOOK, 5);
        Q1SdkOpenApi.logout();
        assertEquals("", Q1SdkOpenApi.currentUser().getSession());
        assertEquals(3, Q1SdkOpenApi.getLatestLoginPlatform());
        assertNull(com.facebook.AccessToken.getCurrentAccessToken());
        assertNull(googleSignedInEmail());
    }

    /** loginWithPlatform, the sign-in answered with these extras, then the n-th message. */
    private JSONObject logIn(int platform, String extras, int n) throws Exception {
        // settle() lets the sign-in activity start, so the "result" line has a request to answer.
        Q1SdkOpenApi.loginWithPlatform(platform);
        host.settle();
        host.run("result OK " + extras);
        return await(host, n);
    }

    /** Starts a Google sign-in and reads the account it says is still signed in (null: none). */
    private String googleSignedInEmail() throws Exception {
        Q1SdkOpenApi.googleLogin();
        // peek leaves the start-for-result queued; the settle() below takes it, so this sign-in is
        // never answered.
        String email = shadowOf(host.activity).peekNextStartedActivityForResult().intent
                .getStringExtra(GoogleSignInClient.EXTRA_SIGNED_IN_EMAIL);
        host.settle();
        return email;
    }
}
