/*
 * Sends every listed trackEvent through Host and checks, per event, which app-log action reaches
 * SdkServerStandIn, which Adjust token is printed and which Facebook event is recorded. The counts
 * come from LogWatch snapshots taken just before each call. A second test checks that LevelUp
 * yields milestone events only at some levels, and a third checks the push-token answer.
 */
package com.cylatra.IdealCity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.lust.example.Host;
import com.q1.sdk.report.LogWatch;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackEventTest {

    /**
     * Role data for trackEvent, where %d is the role level, so String.format(ROLE, 5) gives
     * roleLevel 5.
     */
    private static final String ROLE = "{\"zoneId\":\"3\",\"accountId\":\"acc\",\"roleId\":\"501\",\"roleLevel\":%d}";

    /** subEventName, app-log action, Adjust token, start of the Facebook event ("-": none). */
    private static final String[] EVENTS = {"ClickEnterGame selectServer - -",
            "CreateRole create m1vvrl fb_mobile_complete_registration", "LoginRole login - -",
            "LevelUp upgrade - fb_mobile_achievement_unlocked", "CompletedTutorial - - fb_mobile_tutorial_completion",
            "payTimeA - 7tam42 PAYTIME_A", "payTimeB - y6j66s PAYTIME_B", "payTimeC - ew1ist PAYTIME_C",
            "payTimeD - dumbjz PAYTIME_D", "payTimeE - ej3dvk PAYTIME_E", "battleA - v7357q BATTLE_A",
            "battleB - ve7l92 BATTLE_B", "battleC - qpkvlr BATTLE_C", "battleD - 6c318k BATTLE_D",
            "battleE - gdkgqw BATTLE_E", "battleF - geeqn2 BATTLE_F", "battleG - ynn7fv BATTLE_G",
            "BeginUpdate updateBegin - -", "EndUpdate updateEnd - -", "UpdateF updateError - -"};

    private Host host;
    /**
     * Watches the host's output; stop() closes it after each test.
     */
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

    @Test
    public void eachListedEventReachesTheLogServerAndTheAdTrackers() throws Exception {
        host.run("login {}");
        // Waits up to 200 × 50 ms, 10 seconds, for the login answer before reading its accountId.
        for (int i = 0; i < 200 && host.messages.isEmpty(); i++) {
            Thread.sleep(50);
        }
        String user = host.last().getString("accountId");
        for (String event : EVENTS) {
            String[] e = event.split(" ");
            // Counted before the call, so each check below looks only at what this one event
            // added.
            int logs = host.server.logs().size(), out = watch.printed.size(), fb = LogWatch.facebook().size();
            // "data" as a JSON string, as the game may send it.
            host.run("trackEvent {\"subEventName\":\"" + e[0] + "\",\"data\":" + JSONObject.quote(String.format(ROLE, 1)) + "}");
            // Events with "-" as their app-log action send no log, so there is nothing to wait
            // for.
            if (!"-".equals(e[1])) {
                watch.await(logs, e[1]);
            }
            assertEquals(e[0], "-".equals(e[2]) ? List.of() : List.of(e[2]), watch.adjustTokens(out));
            List<String> fbNew = LogWatch.facebook().subList(fb, LogWatch.facebook().size());
            // Only the first new Facebook event is checked, by its prefix; with "-" there must be
            // none at all.
            assertTrue(e[0] + fbNew, "-".equals(e[3]) ? fbNew.isEmpty() : fbNew.get(0).startsWith(e[3]));
        }
        // CreateRole reports the user recorded at log-in, LoginRole the accountId it was given.
        assertEquals(user, watch.await(0, "create").get("User"));
        assertEquals("acc", watch.await(0, "login").get("User"));

        int logs = host.server.logs().size(), out = watch.printed.size(), fb = LogWatch.facebook().size();
        // Event names are matched with case, so "levelUp" is not LevelUp: together with EndUpdate
        // sent without data, only the updateEnd log follows, with no token and no Facebook event.
        host.run("trackEvent {\"subEventName\":\"levelUp\",\"data\":{}}");
        host.run("trackEvent {\"subEventName\":\"EndUpdate\"}");
        watch.await(logs, "updateEnd");
        assertEquals(logs + 1, host.server.logs().size());
        assertEquals(List.of(), watch.adjustTokens(out));
        assertEquals(fb, LogWatch.facebook().size());
    }

    @Test
    public void levelUpSendsMilestonesOnlyAtTheirLevels() throws Exception {
        // Eight levels give exactly four Adjust tokens and four LEVEL_ events, in this order, so
        // the other four levels send none.
        for (int level : new int[] {5, 6, 7, 11, 15, 16, 21, 26}) {
            host.run("trackEvent {\"subEventName\":\"LevelUp\",\"data\":" + String.format(ROLE, level) + "}");
        }
        assertEquals(List.of("s2qgbm", "t3o6dd", "i0nuzv", "vtqiko"), watch.adjustTokens(0));
        assertEquals(List.of("LEVEL_B", "LEVEL_C", "LEVEL_D", "LEVEL_E"), LogWatch.facebook().stream()
                .filter(e -> e.startsWith("LEVEL_")).collect(Collectors.toList()));
    }

    @Test
    public void requestPushDeviceTokenAnswersWithTheStoredToken() throws Exception {
        host.run("requestPushDeviceToken game-arg");
        // Nothing assigns a token here, and the argument is not used.
        assertEquals("{\"callBackHandle\":\"PushDeviceTokenCallback\",\"PushDeviceToken\":\"\"}",
                host.last().toString());
    }
}
