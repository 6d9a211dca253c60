/*
 * Runs three logins against the host's fake server, each answered with one more message: the first
 * creates a guest account, the second reuses the stored session for the same account, and the
 * third is refused by the game server for that account.
 */
package com.cylatra.IdealCity.pay;

import static org.junit.Assert.assertEquals;

import com.q1.lust.example.Host;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** login(json) → LoginResult. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Settles until the n-th message to Unity has come, and returns it. */
    public static JSONObject await(Host host, int n) throws Exception {
        // Up to 100 settle rounds; the assert then fails if fewer than n messages arrived, or if
        // more did, and last() is the newest one.
        for (int i = 0; i < 100 && host.messages.size() < n; i++) {
            host.settle();
        }
        assertEquals(n, host.messages.size());
        return host.last();
    }

    @Test
    public void guestFirstThenStoredSessionThenGameServerRefusal() throws Exception {
        Host host = new Host();
        host.run("login {}");
        JSONObject guest = await(host, 1);
        assertEquals(1, guest.getInt("result"));
        String account = guest.getString("accountId");

        host.run("login {}");
        JSONObject session = await(host, 2);
        assertEquals(1, session.getInt("result"));
        assertEquals(account, session.getString("accountId"));
        // The second log-in refreshed the stored session: no second guest account.
        assertEquals(1, Collections.frequency(host.server.requests(), "/mapi.asmx/MUserLogOnV2"));

        // From here the fake server refuses game login for this account, and its text comes back
        // as errorMsg.
        host.server.refuseGameLogin(account, "account closed");
        host.run("login {}");
        JSONObject refused = await(host, 3);
        assertEquals(0, refused.getInt("result"));
        assertEquals("account closed", refused.getString("errorMsg"));
    }
}
