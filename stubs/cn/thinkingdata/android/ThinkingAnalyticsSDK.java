// Stand-in for the ThinkingData analytics SDK (analytics service): the calls AnalyticsTracker
// makes. One instance per app id; each call prints one line with the data it was given, and
// events carry the registered super properties and the logged-in account id.
package cn.thinkingdata.android;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ThinkingAnalyticsSDK {

    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();

    private final String appId;
    private final String serverUrl;
    private String accountId;
    private JSONObject superProperties = new JSONObject();

    private ThinkingAnalyticsSDK(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId,
                                                                   String url) {
        ThinkingAnalyticsSDK sdk = instances.get(appId);
        if (sdk == null) {
            sdk = new ThinkingAnalyticsSDK(appId, url);
            instances.put(appId, sdk);
            System.out.println("ThinkingData sharedInstance appId=" + appId + " url=" + url);
        }
        return sdk;
    }

    /**
     * Prints the merged event at once instead of queueing it for upload to the server URL, as the
     * ThinkingData SDK does.
     */
    public void track(String eventName, JSONObject properties) {
        JSONObject sent = new JSONObject();
        try {
            copy(superProperties, sent);
            copy(properties, sent);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        System.out.println("ThinkingData track " + eventName + " appId=" + appId + " account="
                + accountId + " " + sent);
    }

    public void login(String accountId) {
        this.accountId = accountId;
        System.out.println("ThinkingData login " + accountId);
    }

    public void logout() {
        System.out.println("ThinkingData logout " + accountId);
        accountId = null;
    }

    /**
     * Only prints the URL; nothing is uploaded.
     */
    public void flush() {
        System.out.println("ThinkingData flush " + serverUrl);
    }

    public void user_set(JSONObject properties) {
        System.out.println("ThinkingData user_set account=" + accountId + " " + properties);
    }

    public void user_setOnce(JSONObject properties) {
        System.out.println("ThinkingData user_setOnce account=" + accountId + " " + properties);
    }

    public void user_add(String property, Number value) {
        System.out.println("ThinkingData user_add account=" + accountId + " " + property + "="
                + value);
    }

    public void setSuperProperties(JSONObject properties) {
        try {
            copy(properties, superProperties);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        System.out.println("ThinkingData setSuperProperties " + superProperties);
    }

    public void clearSuperProperties() {
        superProperties = new JSONObject();
        System.out.println("ThinkingData clearSuperProperties");
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
