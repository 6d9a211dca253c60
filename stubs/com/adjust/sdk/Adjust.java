// Stand-in for the Adjust attribution SDK (ad service): the calls AdjustTracker makes. Each call
// prints one line with the data it was given, so a run can read what reached Adjust.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class Adjust {

    private static final Map<String, String> sessionCallbackParameters = new LinkedHashMap<>();

    public static void onCreate(AdjustConfig config) {
        System.out.println("Adjust onCreate appToken=" + config.appToken + " environment="
                + config.environment + " delayStart=" + config.delayStart + " logLevel="
                + config.logLevel);
    }

    public static void onResume() {
        System.out.println("Adjust onResume");
    }

    public static void onPause() {
        System.out.println("Adjust onPause");
    }

    public static void addSessionCallbackParameter(String key, String value) {
        sessionCallbackParameters.put(key, value);
        System.out.println("Adjust addSessionCallbackParameter " + key + "=" + value);
    }

    public static void removeSessionCallbackParameter(String key) {
        sessionCallbackParameters.remove(key);
        System.out.println("Adjust removeSessionCallbackParameter " + key);
    }

    /**
     * Only prints the event and the session parameters, where Adjust's trackEvent sends them to
     * Adjust's servers.
     */
    public static void trackEvent(AdjustEvent event) {
        System.out.println("Adjust trackEvent token=" + event.eventToken + " revenue=" + event.revenue
                + " currency=" + event.currency + " orderId=" + event.orderId + " session="
                + sessionCallbackParameters);
    }
}
