/*
 * Robolectric tests of the app-log reports the SDK posts to host.server: the endpoint and action
 * of each report, its md5 Sign over the listed fields plus the app key, and the JSON carried in
 * ExtInfo. start() builds a fresh Host and a LogWatch over it for every test, and stop() undoes
 * both. Reports are read in arrival order through watch.await(from, action). A test that causes a
 * second report with the same action first notes host.server.logs().size() and searches from
 * there.
 */
package com.q1.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cylatra.IdealCity.pay.Q1SdkAdapter;
import com.q1.lust.example.Host;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.abroad.util.DigestUtils;
import com.q1.sdk.abroad.util.UserSessionUtils;
import com.q1.sdk.server.SdkServerStandIn;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLogReportsTest {

    private Host host;
    private LogWatch watch;

    @Before
    public void start() throws Exception {
        host = new Host();
        watch = new LogWatch(host);
    }

    @After
    public void stop() {
        watch.close();
    }

    /** md5 of the fields' values, each followed by "_", then the app key. */
    private static String sign(Map<String, String> log, String fields) {
        StringBuilder source = new StringBuilder();
        // Values are joined in the order the string lists them, and a field the log lacks appends
        // "null_". For fields "A B" with A=1 and B=2, the hashed text is "1_2_demo-app-key".
        for (String field : fields.split(" ")) {
            source.append(log.get(field)).append('_');
        }
        return DigestUtils.md5(source + "demo-app-key");
    }

    private JSONObject ext(int from, String action) throws Exception {
        return new JSONObject(watch.await(from, action).get("ExtInfo"));
    }

    @Test
    public void initReportsOnCreateAndOpenSdk() throws Exception {
        Map<String, String> created = watch.await(0, "onCreate");
        assertEquals("AddAppStartLog", created.get("endpoint"));
        assertEquals(sign(created, "PID APPID OS MOD VER MAC UUID RADID RSID StartTime"), created.get("Sign"));
        assertEquals("0", ext(0, "onCreate").getString("startNum"));
        assertFalse(ext(0, "openSDK").has("null"));
        // The launch count is read before it is raised.
        int n = host.server.logs().size();
        // This sends a second onCreate report; searching from n skips the first one, whose
        // startNum was 0.
        EventDispatcher.getInstance().onCreate();
        assertEquals("1", ext(n, "onCreate").getString("startNum"));
    }

    @Test
    public void initWithoutAppKeyReportsOpenSdkError() throws Exception {
        // The client then signs with an empty key; so does this server.
        SdkServerStandIn keyless = new SdkServerStandIn("", "", "", "");
        keyless.start();
        Host.metaData().putString("Q1_HOST", keyless.url());
        Host.metaData().remove("Q1_APPKEY");
        Q1SdkAdapter.getInstance().init(host.activity);
        // This server is not host.server, so the static await is used.
        Map<String, String> error = LogWatch.await(keyless, 0, "openSdkError");
        keyless.stop();
        assertEquals("appKey is null", new JSONObject(error.get("ExtInfo")).getString("msg"));
    }

    @Test
    public void extInfoKeepsKeyValuePairsAndItsFixedKeysWin() throws Exception {
        int n = host.server.logs().size();
        // Of the ';'-separated entries only a=1 is kept: b has no '=' and c=2=3 has two. userId
        // holds UserSessionUtils.getUserId() whatever the string gave.
        Q1PlatformSDK.trackUpdateBegin("a=1;b;c=2=3;userId=111;");
        JSONObject ext = ext(n, "updateBegin");
        assertEquals("1", ext.getString("a"));
        assertFalse(ext.has("b") || ext.has("c"));
        assertEquals(UserSessionUtils.getUserId(), ext.getString("userId"));
        assertEquals("overseas-v2.2.11", ext.getString("sdkver"));
    }

    @Test
    public void roleReportIsSignedAndRoleStoreKeepsEarlierValuesForBlanks() throws Exception {
        // LoginRole sends an AddAppLoginLog report with action login and leaves RoleStore holding
        // zone 3, role 501, Rin and level 12.
        host.run("trackEvent {\"subEventName\":\"LoginRole\",\"data\":{\"zoneId\":\"3\",\"roleId\":\"501\","
                + "\"roleName\":\"Rin\",\"roleLevel\":12}}");
        Map<String, String> login = watch.await(0, "login");
        assertEquals("AddAppLoginLog", login.get("endpoint"));
        assertEquals(sign(login, "APPID MAC UUID RADID RSID LoginTime ServerID"), login.get("Sign"));
        // ClickEnterGame reports blank role fields and server 0.
        host.run("trackEvent {\"subEventName\":\"ClickEnterGame\",\"data\":{\"zoneId\":\"0\"}}");
        // Waiting for this report makes sure ClickEnterGame was handled before RoleStore is read.
        watch.await(0, "selectServer");
        assertEquals("501 Rin 12 3", RoleStore.getRoleId() + " " + RoleStore.getRoleName() + " "
                + RoleStore.getRoleLevel() + " " + RoleStore.getServerId());
    }
}
