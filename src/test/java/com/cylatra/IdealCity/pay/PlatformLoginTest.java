/*
 * Drives platformLogin through Host for Google and Facebook, answering each sign-in activity with
 * a "result" line, and checks the LoginResult message that each attempt produces. Messages are
 * counted across the whole test: the Google success, cancel and failure are messages 1 to 3, and
 * the Facebook cancel and success are 4 and 5.
 */
package com.cylatra.IdealCity.pay;

import static com.cylatra.IdealCity.pay.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.q1.lust.example.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** platformLogin({"platform":…}) → LoginResult. */
@RunWith(RobolectricTestRunner.class)
public class PlatformLoginTest {

    @Test
    public void googleAndFacebookSucceedCancelOrFail() throws Exception {
        Host host = new Host();
        // The current Facebook token is static state, so it is cleared to start this test with no
        // Facebook session held over from another test.
        com.facebook.AccessToken.setCurrentAccessToken(null);
        host.run("platformLogin {\"platform\":\"google\"}");
        host.run("result OK {\"google.account_id\":\"g-7\",\"google.email\":\"g7@example.com\"}");
        JSONObject google = await(host, 1);
        assertEquals(1, google.getInt("result"));
        assertEquals("2", google.getString("bindAccount"));

        host.run("platformLogin {\"platform\":\"google\"}");
        host.run("result CANCELED");
        assertEquals("Login cancelled.", await(host, 2).getString("errorMsg"));
        host.run("platformLogin {\"platform\":\"google\"}");
        // The extras carry only a status code and no account id; the plug-in reports code 7 with
        // result 0 and a network-error text.
        host.run("result OK {\"google.status_code\":\"7\"}");
        JSONObject failed = await(host, 3);
        assertEquals(0, failed.getInt("result"));
        assertEquals("Google sign-in failed: network error.", failed.getString("errorMsg"));

        host.run("platformLogin {\"platform\":\"facebook\"}");
        host.run("result CANCELED");
        assertEquals("Login cancelled.", await(host, 4).getString("errorMsg"));
        host.run("platformLogin {\"platform\":\"facebook\"}");
        host.run("result OK {\"facebook.access_token\":\"fb-token\",\"facebook.user_id\":\"fb-7\"}");
        JSONObject facebook = await(host, 5);
        assertEquals(1, facebook.getInt("result"));
        assertEquals("1", facebook.getString("bindAccount"));
        assertNotEquals(google.getString("accountId"), facebook.getString("accountId"));

        // An unknown platform sends nothing: after settling, the count stays at the five messages
        // above.
        host.run("platformLogin {\"platform\":\"twitter\"}");
        host.settle();
        assertEquals(5, host.messages.size());
    }
}
