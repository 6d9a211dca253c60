/*
 * Contract shared by the analytics backends, here Adjust and Facebook: call init once with the
 * Application, then report each named action with an AdParams describing it.
 */
package com.q1.sdk.tracking;

import android.app.Application;

import com.q1.sdk.abroad.ad.entity.AdParams;

import java.util.Map;

public interface EventTracker {
    /**
     * Attaches key/value pairs to later events of the session, and clearSessionParams removes
     * them; a backend may ignore both.
     */
    void addSessionParams(Map<String, String> params);
    void clearSessionParams();
    /**
     * Must run before tracking; both implementations drop every event until it succeeds.
     */
    void init(Application application, boolean enableDebug);
    void trackActivateApp();
    void trackAddPaymentInfo(AdParams adParams);
    void trackAddToCart(AdParams adParams);
    void trackAddToWishlist(AdParams adParams);
    void trackAdClick(AdParams adParams);
    void trackAdImpression(AdParams adParams);
    void trackAchievementUnlocked(AdParams adParams);
    void trackAppEvent(AdParams adParams);
    void trackCompleteRegistration(AdParams adParams);
    void trackContact(AdParams adParams);
    void trackContentView(AdParams adParams);
    void trackCustomEvent(AdParams adParams);
    void trackCustomizeProduct(AdParams adParams);
    void trackDonate(AdParams adParams);
    void trackFindLocation(AdParams adParams);
    void trackInitiatedCheckout(AdParams adParams);
    void trackSubmitApplication(AdParams adParams);
    void trackLevelAchieved(AdParams adParams);
    /**
     * Revenue and currency for a purchase travel inside AdParams.
     */
    void trackPurchase(AdParams adParams);
    void trackRate(AdParams adParams);
    void trackSchedule(AdParams adParams);
    void trackSearch(AdParams adParams);
    void trackSpentCredits(AdParams adParams);
    void trackStartTrial(AdParams adParams);
    void trackSubscribe(AdParams adParams);
    void trackTutorialCompletion(AdParams adParams);
}
