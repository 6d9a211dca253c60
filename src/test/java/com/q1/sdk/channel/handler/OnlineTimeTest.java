/*
 * Checks the online-time report sent on pause. session resumes the host, waits 2.5 s of real time,
 * pauses, then waits for the onlineTime log written after the count it took, and returns that
 * log's ExtInfo. Before a LoginRole event only AppOnline grows; after it, GameOnline grows too.
 */
package com.q1.sdk.channel.handler;

import static org.junit.Assert.assertTrue;

import com.q1.lust.example.Host;
import com.q1.sdk.report.LogWatch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineTimeTest {

    /** Resumes, stays 2.5 s, pauses; the online-time report's ExtInfo. */
    private static JSONObject session(Host host, LogWatch watch) throws Exception {
        // The log count before this session lets await skip reports from earlier sessions.
        int n = host.server.logs().size();
        host.run("onResume");
        // This is a real sleep, not looper time; 2.5 s leaves room for at least 2 whole seconds.
        Thread.sleep(2500);
        host.run("onPause");
        return new JSONObject(watch.await(n, "onlineTime").get("ExtInfo"));
    }

    @Test
    public void pauseReportsAppSecondsAndGameSecondsOnlyAfterRoleLogin() throws Exception {
        Host host = new Host();
        LogWatch watch = new LogWatch(host);
        try {
            JSONObject before = session(host, watch);
            assertTrue(before.toString(), before.getInt("AppOnline") >= 2 && before.getInt("GameOnline") == 0);
            // The LoginRole event with a zone and role id is what starts game time for the next
            // session.
            host.run("trackEvent {\"subEventName\":\"LoginRole\",\"data\":{\"zoneId\":\"3\",\"roleId\":\"501\"}}");
            JSONObject after = session(host, watch);
            assertTrue(after.toString(), after.getInt("AppOnline") >= 2 && after.getInt("GameOnline") >= 2);
        } finally {
            watch.close();
        }
    }
}
