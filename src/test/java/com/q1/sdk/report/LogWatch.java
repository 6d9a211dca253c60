/*
 * Lets a test observe the reports a SdkServerStandIn has received and the lines the code prints.
 * The constructor swaps System.out for a stream that records each println(String) in printed and
 * writes it on, so close() must run to put System.out back; close() also stops host.server. await
 * polls for a report, while printed, adjustTokens and facebook filter the captured output.
 */
package com.q1.sdk.report;

import com.q1.lust.example.Host;
import com.q1.sdk.server.SdkServerStandIn;

import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowLog;

/** Test aid: waits for app-log reports on a server stand-in; keeps the lines printed meanwhile. */
public final class LogWatch {

    public final List<String> printed = new CopyOnWriteArrayList<>();
    private final PrintStream saved = System.out;
    private final Host host;

    public LogWatch(Host host) {
        this.host = host;
        // Only println(String) is overridden, so only lines printed through it are recorded; the
        // wrapper flushes automatically.
        System.setOut(new PrintStream(saved, true) {
            @Override
            public void println(String line) {
                printed.add(line);
                saved.println(line);
            }
        });
    }

    public void close() {
        System.setOut(saved);
        host.server.stop();
    }

    public Map<String, String> await(int from, String action) throws InterruptedException {
        return await(host.server, from, action);
    }

    /** The first report from index {@code from} on with that action, waiting up to 10 s. */
    public static Map<String, String> await(SdkServerStandIn server, int from, String action)
            throws InterruptedException {
        // 200 passes with a 50 ms sleep after each give about 10 s, and logs is read again on
        // every pass.
        for (int i = 0; i < 200; i++, Thread.sleep(50)) {
            List<Map<String, String>> logs = server.logs();
            // from is capped at the list size, so an index past the end finds nothing yet rather
            // than throwing.
            for (Map<String, String> log : logs.subList(Math.min(from, logs.size()), logs.size())) {
                if (action.equals(log.getOrDefault("Action", log.get("action")))) {
                    return log;
                }
            }
        }
        throw new AssertionError(action + " not in " + server.logs());
    }

    /** The lines printed from index {@code from} on that start with prefix, prefix cut off. */
    public List<String> printed(int from, String prefix) {
        return printed.subList(from, printed.size()).stream().filter(l -> l.startsWith(prefix))
                .map(l -> l.substring(prefix.length())).collect(Collectors.toList());
    }

    public List<String> adjustTokens(int from) {
        // Keeps the token, which is the text before the first space: "abc revenue=null ..." gives
        // "abc".
        return printed(from, "Adjust trackEvent token=").stream().map(l -> l.split(" ")[0])
                .collect(Collectors.toList());
    }

    /** The Facebook app events logged so far: name and parameters. */
    public static List<String> facebook() {
        // Cuts everything through the first space; a message without one is kept whole because
        // indexOf gives -1.
        return ShadowLog.getLogsForTag("FacebookAppEvents").stream()
                .map(item -> item.msg.substring(item.msg.indexOf(' ') + 1)).collect(Collectors.toList());
    }
}
