/*
 * Checks that ReportDataHelper's calls reach ThinkingData, read back from the log lines a LogWatch
 * collects from the host. start gives each test a fresh Host and LogWatch, and stop closes the
 * watch afterwards. tracked finds the last "ThinkingData track <event> " line and parses the JSON
 * that starts at its first brace. The first test calls every helper once, then checks the common
 * properties, derived values and distinct-id lines. The second removes the tracking URL from the
 * meta-data and expects no ThinkingData line at all.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.lust.example.Host;
import com.q1.sdk.report.LogWatch;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportDataHelperTest {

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

    /** The properties of the last ThinkingData event of that name. */
    private JSONObject tracked(String event) throws Exception {
        // The trailing space stops an event name from matching a longer name that begins with it.
        List<String> lines = watch.printed(0, "ThinkingData track " + event + " ");
        // The event name is the assertion message, so a missing event names itself in the failure.
        assertTrue(event, !lines.isEmpty());
        String line = lines.get(lines.size() - 1);
        return new JSONObject(line.substring(line.indexOf('{')));
    }

    @Test
    public void eachCallReachesThinkingDataWithTheCommonProperties() throws Exception {
        ReportDataHelper.init(host.activity);
        ReportDataHelper.onStart();
        ReportDataHelper.login(7, 555, "Rin", 3, 1, 9);
        ReportDataHelper.createRole(7, "S7", 555, "Rin", 3, 1, 9, 100, "f");
        ReportDataHelper.levelUp(4);
        ReportDataHelper.vipLevelUp(2);
        ReportDataHelper.updateName("Rina");
        ReportDataHelper.updateTotalRevenue(99);
        ReportDataHelper.onPause();
        ReportDataHelper.onResume();
        ReportDataHelper.profileIncrement("gold", 5);
        ReportDataHelper.registerSuperProperties("{\"channel\":\"web\"}");
        ReportDataHelper.track("custom", "{\"role_id\":1,\"x\":2}");
        ReportDataHelper.clearSuperProperties();
        ReportDataHelper.logout();

        for (String event : "on_start on_pause on_resume login create_role levelup vip_levelup update_name custom logout"
                .split(" ")) {
            JSONObject p = tracked(event);
            // Events starting with on_ are exempt; every other event must carry role_id 555 from
            // login, area_id 101 and PID 2001.
            assertTrue(event, event.startsWith("on_") || "555 101 2001".equals(p.get("role_id") + " "
                    + p.get("area_id") + " " + p.get("PID")));
        }
        // createRole stores the role as login does.
        JSONObject login = tracked("login"), created = tracked("create_role");
        assertEquals(login.get("server_id") + " " + login.get("game_user_id"),
                created.get("server_id") + " " + created.get("game_user_id"));
        JSONObject level = tracked("levelup");
        // login's level argument 3 becomes old_level when levelUp(4) is called, so the pair reads
        // "3 4".
        assertEquals("3 4", level.get("old_level") + " " + level.get("current_level"));
        // x comes from the custom event's own JSON and channel from the super properties
        // registered before it; clearSuperProperties only ran after track.
        assertEquals("2 web", tracked("custom").get("x") + " " + tracked("custom").get("channel"));
        // The first onStart after init is marked with isfirst 1.
        assertEquals(1, tracked("on_start").getInt("isfirst"));
        // Distinct id: app id, environment + 100, role id.
        assertTrue(watch.printed.containsAll(List.of("ThinkingData login 1001_101_555",
                "ThinkingData user_set account=1001_101_555 {\"total_pay\":99}",
                "ThinkingData user_add account=1001_101_555 gold=5", "ThinkingData logout 1001_101_555")));
    }

    @Test
    public void nothingIsSentWithoutUrl() throws Exception {
        // The URL is removed before init, so every call after it must stay silent.
        Host.metaData().remove("Q1_THINKING_URL");
        ReportDataHelper.init(host.activity);
        ReportDataHelper.onStart();
        ReportDataHelper.login(7, 555, "Rin", 3, 1, 9);
        ReportDataHelper.levelUp(4);
        ReportDataHelper.track("custom", "{}");
        ReportDataHelper.profileSet("k", "v");
        ReportDataHelper.logout();
        // Index 0 covers every line printed since the watch started.
        assertEquals(List.of(), watch.printed(0, "ThinkingData"));
    }
}
