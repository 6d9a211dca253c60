/*
 * Sends each tracking call to a fixed list of EventTracker backends, in list order. The list is
 * built once in the eagerly created singleton, so every call reaches the same tracker objects.
 * init must run before the track methods so that each backend is set up first. The same AdParams
 * object goes to every backend, and each one reads the fields it needs.
 */
package com.q1.sdk;

import android.app.Application;

import com.q1.sdk.abroad.ad.entity.AdParams;
import com.q1.sdk.tracking.EventTracker;
import com.q1.sdk.tracking.impl.AdjustTracker;
import com.q1.sdk.tracking.impl.FacebookTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends each ad event to every tracking backend (Adjust, then Facebook).
 */
public class Advertiser {

    /**
     * Created when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final Advertiser instance = new Advertiser();

    private final List<EventTracker> trackers = new ArrayList<>();

    /**
     * The order of these adds is the order in which every event reaches the backends.
     */
    private Advertiser() {
        trackers.add(new AdjustTracker());
        trackers.add(new FacebookTracker());
    }

    public static Advertiser getInstance() {
        return instance;
    }

    /**
     * @param debug true sends to the backends' test environments where they have one.
     */
    public void init(Application application, boolean debug) {
        for (EventTracker tracker : trackers) {
            tracker.init(application, debug);
        }
    }

    public void trackActivatedApp() {
        for (EventTracker tracker : trackers) {
            tracker.trackActivateApp();
        }
    }

    public void trackPayment(AdParams adParams) {
        for (EventTracker tracker : trackers) {
            tracker.trackPurchase(adParams);
        }
    }

    public void trackCompleteRegistration(AdParams adParams) {
        for (EventTracker tracker : trackers) {
            tracker.trackCompleteRegistration(adParams);
        }
    }

    /**
     * Install events go to the trackers through trackAppEvent.
     */
    public void trackInstallApp(AdParams adParams) {
        for (EventTracker tracker : trackers) {
            tracker.trackAppEvent(adParams);
        }
    }

    /**
     * Maps to trackAddToCart on each backend.
     */
    public void trackAdd2Card(AdParams adParams) {
        for (EventTracker tracker : trackers) {
            tracker.trackAddToCart(adParams);
        }
    }

    public void trackCompleteTutorial(AdParams adParams) {
        for (EventTracker tracker : trackers) {
            tracker.trackTutorialCompletion(adParams);
        }
    }

    public void trackUnlockAchievement(AdParams adParams) {
        for (EventTracker tracker : trackers) {
            tracker.trackAchievementUnlocked(adParams);
        }
    }

    /**
     * Custom events go through trackCustomEvent, which reads the name and extra pairs from the
     * same AdParams.
     */
    public void trackEvent(AdParams adParams) {
        for (EventTracker tracker : trackers) {
            tracker.trackCustomEvent(adParams);
        }
    }
}
