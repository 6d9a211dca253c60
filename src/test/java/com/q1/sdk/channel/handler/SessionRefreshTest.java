/*
 * Logs in through Facebook, then asks for the latest session twice. An empty stored session fails
 * at once with -11 and an empty message; a session the server does not know fails with code 5. A
 * later log-in then reaches the same account, and the request that follows the last MRefreshToken
 * is MGJUserLogOn.
 */
package com.q1.sdk.channel.handler;

import static com.cylatra.IdealCity.pay.LoginTest.await;
import static org.junit.Assert.assertEquals;

import com.q1.lust.example.Host;
import com.q1.sdk.Q1SdkOpenApi;
import com.q1.sdk.abroad.callback.SessionCallback;
import com.q1.sdk.abroad.util.UserSessionUtils;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stored session the SDK server no longer knows: refresh fails, log-in goes to the last platform. */
@RunWith(RobolectricTestRunner.class)
public class SessionRefreshTest {

    @Test
    public void failedRefreshLogsInAgainOnTheLastPlatform() throws Exception {
        Host host = new Host();
        // Clearing the current token first makes the platform log-in go through the Facebook
        // result given on the next lines.
        com.facebook.AccessToken.setCurrentAccessToken(null);
        host.run("platformLogin {\"platform\":\"facebook\"}");
        host.run("result OK {\"facebook.access_token\":\"fb-token\",\"facebook.user_id\":\"fb-9\"}");
        String account = await(host, 1).getString("accountId");

        String[] got = new String[1];
        // got holds a single outcome; the one-element array lets the anonymous callback write to
        // it.
        SessionCallback callback = new SessionCallback() {
            public void success(String session) { got[0] = "success"; }
            public void failure(int code, String message) { got[0] = code + " " + message; }
        };
        UserSessionUtils.saveSession("");
        Q1SdkOpenApi.getLatestSession(callback);
        // The empty session fails synchronously, with no settling needed.
        assertEquals("-11 ", got[0]);
        UserSessionUtils.saveSession("forgotten-session");
        got[0] = null;
        Q1SdkOpenApi.getLatestSession(callback);
        // Settles up to 100 times until the server's answer reaches the callback.
        for (int i = 0; i < 100 && got[0] == null; i++) {
            host.settle();
        }
        assertEquals("5 session expired", got[0]);

        // The Facebook token is still valid: the log-in on Facebook needs no screen.
        host.run("login {}");
        JSONObject again = await(host, 2);
        assertEquals(1, again.getInt("result"));
        assertEquals(account, again.getString("accountId"));
        List<String> requests = host.server.requests();
        // The request right after the last MRefreshToken must be MGJUserLogOn.
        assertEquals("/mapi.asmx/MGJUserLogOn", requests.get(requests.lastIndexOf("/mapi.asmx/MRefreshToken") + 1));
    }
}
