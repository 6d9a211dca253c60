/*
 * Sends events to Adjust, each keyed by an event token carried in AdParams. init reads the app
 * token from meta-data and starts Adjust only when that token is present and the Adjust classes
 * are on the classpath; only then is enabled set. Every tracking method returns early until that
 * happens. Most event methods funnel into trackCustomEvent, which sends only the token, while
 * trackPurchase adds revenue and order id and trackActivateApp sends nothing. Session callback
 * parameters are added and later removed by key.
 */
package com.q1.sdk.tracking.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.q1.sdk.abroad.ad.entity.AdConfig;
import com.q1.sdk.abroad.ad.entity.AdParams;
import com.q1.sdk.abroad.util.LogUtils;
import com.q1.sdk.abroad.util.MetaDataUtils;
import com.q1.sdk.tracking.EventTracker;

import java.util.Map;
import java.util.Set;

public class AdjustTracker implements EventTracker {
    /**
     * Keys from the most recent addSessionParams call; clearSessionParams removes exactly these
     * from Adjust.
     */
    private Set<String> sessionParamKeys;

    /**
     * Set only in initAdjust; it stays false when the token is missing or the Adjust class cannot
     * be loaded.
     */
    private boolean enabled;

    /**
     * Forwards activity resume and pause to Adjust so it can measure sessions; the other callbacks
     * do nothing.
     */
    private static final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    }

    @Override
    public void addSessionParams(Map<String, String> params) {
        if (!enabled) {
            return;
        }

        if (params == null) {
            return;
        }
        if (params.size() == 0) {
            return;
        }

        // Replaces the remembered keys rather than adding to them. After calls with {a} and then
        // {b}, clearSessionParams removes only b.
        sessionParamKeys = params.keySet();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            Adjust.addSessionCallbackParameter(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void clearSessionParams() {
        // Still null if addSessionParams never ran or returned early while disabled, so there is
        // nothing to remove.
        if (sessionParamKeys == null) {
            return;
        }
        if (sessionParamKeys.size() == 0) {
            return;
        }

        for (String key : sessionParamKeys) {
            Adjust.removeSessionCallbackParameter(key);
        }
    }

    @Override
    public void init(Application application, boolean isDebug) {
        String appToken = MetaDataUtils.getAdjustAppToken();
        // Without an app token Adjust is never started, and enabled stays false so every later
        // call returns early.
        if (TextUtils.isEmpty(appToken)) {
            enabled = false;
            Log.d("AdjustAdvertiser", "q1sdk Adjust 初始化失败, 未配置 appToken");
            return;
        }
        AdConfig globalConfig = new AdConfig();
        globalConfig.appToken = appToken;
        initAdjust(application, globalConfig, isDebug);
    }

    /**
     * Sends nothing; Adjust hears about app use through the resume and pause callbacks registered
     * in initAdjust.
     */
    @Override
    public void trackActivateApp() {
    }

    /**
     * Like the other delegating methods here, only the event token reaches Adjust; the remaining
     * AdParams fields are ignored.
     */
    @Override
    public void trackAddPaymentInfo(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackAddToCart(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackAddToWishlist(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackAdClick(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackAdImpression(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackAchievementUnlocked(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackAppEvent(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackCompleteRegistration(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackContact(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackContentView(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackCustomEvent(AdParams adParams) {
        if (!enabled) {
            return;
        }
        if (adParams == null) {
            return;
        }
        // The token picks the Adjust event; a null or empty token drops the event without logging.
        String eventToken = adParams.eventToken;
        if (TextUtils.isEmpty(eventToken)) {
            return;
        }

        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        Adjust.trackEvent(adjustEvent);
        LogUtils.d("AdjustEvent: " + eventToken);
    }

    @Override
    public void trackCustomizeProduct(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackDonate(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackFindLocation(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackInitiatedCheckout(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackSubmitApplication(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackLevelAchieved(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackPurchase(AdParams adParams) {
        if (!enabled) {
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent(adParams.eventToken);
        // Revenue is payRevenue in payCurrency, for example 4.99 with "USD".
        adjustEvent.setRevenue(adParams.payRevenue, adParams.payCurrency);
        // The order id is attached only when it is non-empty.
        if (!TextUtils.isEmpty(adParams.orderId)) {
            adjustEvent.setOrderId(adParams.orderId);
        }
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public void trackRate(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackSchedule(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackSearch(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackSpentCredits(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackStartTrial(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackSubscribe(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    @Override
    public void trackTutorialCompletion(AdParams adParams) {
        trackCustomEvent(adParams);
    }

    private void initAdjust(Application application, AdConfig globalConfig, boolean isDebug) {
        if (globalConfig == null) {
            enabled = false;
            return;
        }

        try {
            // Probes for the Adjust class so a build without the Adjust library leaves the tracker
            // disabled instead of failing later.
            Class.forName("com.adjust.sdk.Adjust");
            enabled = true;
        } catch (ClassNotFoundException e) {
            enabled = false;
        }
        if (!enabled) {
            return;
        }
        // Debug builds report to the sandbox environment and all others to production.
        String environment = isDebug ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;

        AdjustConfig config = new AdjustConfig(application, globalConfig.appToken, environment);
        // Delays Adjust's start by 5.0 seconds, and logging is verbose in both environments.
        config.setDelayStart(5.0);
        config.setLogLevel(LogLevel.VERBOSE);

        Adjust.onCreate(config);

        // Registered after Adjust.onCreate; an activity already resumed at this point gets no
        // onResume forwarded until it pauses and resumes again.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
    }
}
