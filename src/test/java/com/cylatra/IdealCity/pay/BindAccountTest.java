/*
 * Robolectric test of account binding through the host. It logs in as a guest, starts a binding
 * for a platform, then feeds a scripted platform result line and reads the JSON message that comes
 * back for Unity. It covers a successful Facebook bind that changes the user's type on the fake
 * server, a cancelled Google bind, and a second guest refused for reusing the same Facebook
 * account.
 */
package com.cylatra.IdealCity.pay;

import static org.junit.Assert.*;

import com.q1.lust.R;
import com.q1.lust.example.Host;
import com.q1.sdk.Q1SdkOpenApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindAccountTest {

    /**
     * A scripted successful Facebook result with a token and user id; the same id is fed again
     * later so that the second guest's bind collides with the first.
     */
    static final String FACEBOOK = "result OK {\"facebook.access_token\":\"t\",\"facebook.user_id\":\"fb-7\"}";

    /** Runs a line and waits for the next message to Unity. */
    public static JSONObject answer(Host host, String line) throws Exception {
        // Counts the messages first so the reply is the first one added after the run; up to 250
        // settle rounds bound the wait, and get(seen) throws if nothing arrived.
        int seen = host.messages.size();
        host.run(line);
        for (int i = 0; i < 250 && host.messages.size() == seen; i++) {
            host.settle();
        }
        return new JSONObject(host.messages.get(seen));
    }

    public static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    @Test
    public void bindsThePlatformAccountToTheSessionUser() throws Exception {
        Host host = new Host();
        String guest = answer(host, "login {}").getString("accountId");
        host.run("bindAccount {\"platform\":\"facebook\"}");
        JSONObject r = answer(host, FACEBOOK);
        // Exact string comparison, so the key order and values of the reply JSON are part of what
        // is checked.
        assertEquals("{\"callBackHandle\":\"BindingResult\",\"platform\":\"facebook\",\"result\":1,\"bindAccount\":\"1\"}",
                r.toString());
        // After binding, the fake server reports user type "1" for the guest account.
        assertEquals("1", host.server.userTypes(guest));

        host.run("bindAccount {\"platform\":\"google\"}");
        // A cancelled sign-in is reported as result 0, with "errorCode:12501" appended to the
        // localized failure text.
        r = answer(host, "result CANCELED");
        assertEquals(0, r.getInt("result"));
        assertEquals(text(R.string.binding_response_failure) + " errorCode:12501", r.getString("errorMsg"));

        // A second guest binds the same Facebook account: refused (6).
        Q1SdkOpenApi.logout();
        answer(host, "login {}");
        host.run("bindAccount {\"platform\":\"facebook\"}");
        r = answer(host, FACEBOOK);
        assertEquals(0, r.getInt("result"));
        assertEquals(text(R.string.binding_response_6) + " errorCode:6", r.getString("errorMsg"));
        // Stops the fake server so it does not outlive the test.
        host.server.stop();
    }
}
