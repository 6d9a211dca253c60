/*
 * Sends events to Facebook App Events through one AppEventsLogger, created in init when the
 * Facebook SDK classes are present. Most methods copy chosen AdParams fields into a Bundle under
 * Facebook's standard parameter names and log a standard event name. Some also pass a value to
 * sum, such as price, revenue or rating. trackPurchase goes through logPurchase instead, and
 * trackCustomEvent forwards any event name together with a string map. The session parameter
 * methods do nothing.
 */
package com.q1.sdk.tracking.impl;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.q1.sdk.abroad.ad.entity.AdParams;
import com.q1.sdk.tracking.EventTracker;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

/**
 * Facebook backend. Each method sends a named event with fixed bundle keys. Each checks enabled,
 * because eventLogger stays null until init has succeeded.
 */
public class FacebookTracker implements EventTracker {
    private AppEventsLogger eventLogger;
    private boolean enabled;

    /**
     * Facebook has no session parameters here, so this and clearSessionParams are no-ops.
     */
    @Override
    public void addSessionParams(Map<String, String> params) {

    }

    @Override
    public void clearSessionParams() {

    }

    @Override
    public void init(Application application, boolean isDebug) {
        initFacebook(application);
    }

    @Override
    public void trackActivateApp() {
        if (!enabled) {
            return;
        }
        // Takes no AdParams, so the activation event carries no parameters.
        eventLogger.logEvent("fb_mobile_activate_app");
    }

    @Override
    public void trackAddPaymentInfo(AdParams adParams) {
        if (!enabled) {
            return;
        }
        Bundle parameters = new Bundle();
        // Booleans are sent as 1 or 0 because the parameter is an integer flag.
        parameters.putInt("fb_success", adParams.success ? 1 : 0);
        // The value appears twice: as the _valueToSum bundle entry and as the valueToSum argument
        // of logEvent.
        parameters.putDouble("_valueToSum", adParams.value);
        eventLogger.logEvent("fb_mobile_add_payment_info", adParams.value, parameters);
    }

    @Override
    public void trackAddToCart(AdParams adParams) {
        if (!enabled) {
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("fb_content", adParams.contentData);
        parameters.putString("fb_content_id", adParams.contentId);
        parameters.putString("fb_content_type", adParams.contentType);
        parameters.putString("fb_currency", adParams.payCurrency);
        // Here payRevenue is the value to sum, while trackAddToWishlist and trackContentView sum
        // price.
        eventLogger.logEvent("fb_mobile_add_to_cart", adParams.payRevenue, parameters);
    }

    @Override
    public void trackAddToWishlist(AdParams adParams) {
        if (!enabled) {
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("fb_content", adParams.contentData);
        parameters.putString("fb_content_id", adParams.contentId);
        parameters.putString("fb_content_type", adParams.contentType);
        parameters.putString("fb_currency", adParams.payCurrency);
        eventLogger.logEvent("fb_mobile_add_to_wishlist", adParams.price, parameters);
    }

    @Override
    public void trackAdClick(AdParams adParams) {
        if (!enabled) {
            return;
        }
        Bundle fbBundle = new Bundle();
        // Ad clicks and impressions use custom event names and carry only the ad type.
        fbBundle.putString("ad_type", adParams.adType);
        eventLogger.logEvent("AdClick", fbBundle);
    }

    @Override
    public void trackAdImpression(AdParams adParams) {
        if (!enabled) {
            return;
        }
        Bundle fbBundle = new Bundle();
        fbBundle.putString("ad_type", adParams.adType);
        eventLogger.logEvent("AdImpression", fbBundle);
    }

    @Override
    public void trackAchievementUnlocked(AdParams adParams) {
        if (!enabled) {
            return;
        }
        Bundle fbBundle = new Bundle();
        fbBundle.putString("fb_description", adParams.description);
        eventLogger.logEvent("fb_mobile_achievement_unlocked", fbBundle);
    }

    @Override
    public void trackAppEvent(AdParams adParams) {
        // Goes down the same path as trackCustomEvent, so eventName and params come from AdParams.
        trackCustomEvent(adParams);
    }

    @Override
    public void trackCompleteRegistration(AdParams adParams) {
        if (!enabled) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("fb_registration_method", adParams.registrationMethod);
        eventLogger.logEvent("fb_mobile_complete_registration", params);
    }

    @Override
    public void trackContact(AdParams adParams) {
        if (!enabled) {
            return;
        }
        // Contact, CustomizeProduct, Donate, FindLocation, SubmitApplication and Schedule log only
        // their name and never read AdParams.
        eventLogger.logEvent("Contact");
    }

    @Override
    public void trackContentView(AdParams adParams) {
        if (!enabled) {
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("fb_content_type", adParams.contentType);
        parameters.putString("fb_content", adParams.contentData);
        parameters.putString("fb_content_id", adParams.contentId);
        parameters.putString("fb_currency", adParams.payCurrency);
        eventLogger.logEvent("fb_mobile_content_view", adParams.price, parameters);
    }

    @Override
    public void trackCustomEvent(AdParams adParams) {
        if (!enabled) {
            return;
        }
        // Events without a name are dropped. A null or empty params map gives an empty bundle;
        // name "level_up" with {"lv":"5"} logs level_up with one string entry lv=5.
        String eventName = adParams.eventName;
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        Bundle fbBundle = new Bundle();
        if (adParams.params != null && adParams.params.size() > 0) {
            for (Map.Entry<String, String> entry : adParams.params.entrySet()) {
                fbBundle.putString(entry.getKey(), entry.getValue());
            }
        }
        eventLogger.logEvent(eventName, fbBundle);
    }

    @Override
    public void trackCustomizeProduct(AdParams adParams) {
        if (!enabled) {
            return;
        }
        eventLogger.logEvent("CustomizeProduct");
    }

    @Override
    public void trackDonate(AdParams adParams) {
        if (!enabled) {
            return;
        }
        eventLogger.logEvent("Donate");
    }

    @Override
    public void trackFindLocation(AdParams adParams) {
        if (!enabled) {
            return;
        }
        eventLogger.logEvent("FindLocation");
    }

    @Override
    public void trackInitiatedCheckout(AdParams adParams) {
        if (!enabled) {
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("fb_content", adParams.contentData);
        parameters.putString("fb_content_id", adParams.contentId);
        parameters.putString("fb_content_type", adParams.contentType);
        // numItems goes in as an int and paymentInfoAvailable as 1 or 0, and totalPrice is the
        // value to sum.
        parameters.putInt("fb_num_items", adParams.numItems);
        parameters.putInt("fb_payment_info_available", (adParams.paymentInfoAvailable) ? 1 : 0);
        parameters.putString("fb_currency", adParams.payCurrency);
        eventLogger.logEvent("fb_mobile_initiated_checkout", adParams.totalPrice, parameters);
    }

    @Override
    public void trackSubmitApplication(AdParams adParams) {
        if (!enabled) {
            return;
        }
        eventLogger.logEvent("SubmitApplication");
    }

    @Override
    public void trackLevelAchieved(AdParams adParams) {
        if (!enabled) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("fb_level", adParams.level);
        eventLogger.logEvent("fb_mobile_level_achieved", params);
    }

    @Override
    public void trackPurchase(AdParams adParams) {
        if (!enabled) {
            return;
        }
        Bundle bundle = new Bundle();
        // The order id is sent under fb_content_id.
        bundle.putString("fb_content_id", adParams.orderId);
        // Currency.getInstance throws NullPointerException for null and IllegalArgumentException
        // for a code that is not ISO 4217, so payCurrency must be a valid code such as "USD".
        eventLogger.logPurchase(BigDecimal.valueOf(adParams.payRevenue), Currency.getInstance(adParams.payCurrency), bundle);
    }

    @Override
    public void trackRate(AdParams adParams) {
        if (!enabled) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("fb_content_type", adParams.contentType);
        params.putString("fb_content", adParams.contentData);
        params.putString("fb_content_id", adParams.contentId);
        params.putInt("fb_max_rating_value", adParams.maxRatingValue);
        // The given rating is the value to sum and fb_max_rating_value is its scale, for example 4
        // out of 5.
        eventLogger.logEvent("fb_mobile_rate", adParams.ratingGiven, params);
    }

    @Override
    public void trackSchedule(AdParams adParams) {
        if (!enabled) {
            return;
        }
        eventLogger.logEvent("Schedule");
    }

    @Override
    public void trackSearch(AdParams adParams) {
        if (!enabled) {
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("fb_content_type", adParams.contentType);
        parameters.putString("fb_content", adParams.contentData);
        parameters.putString("fb_content_id", adParams.contentId);
        parameters.putString("fb_search_string", adParams.searchString);
        parameters.putInt("fb_success", adParams.success ? 1 : 0);
        // No value to sum; the search string and the success flag travel only in the bundle.
        eventLogger.logEvent("fb_mobile_search", parameters);
    }

    @Override
    public void trackSpentCredits(AdParams adParams) {
        if (!enabled) {
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("fb_content", adParams.contentData);
        parameters.putString("fb_content_id", adParams.contentId);
        parameters.putString("fb_content_type", adParams.contentType);
        // totalValue is passed as the value to sum.
        eventLogger.logEvent("fb_mobile_spent_credits", adParams.totalValue, parameters);
    }

    @Override
    public void trackStartTrial(AdParams adParams) {
        if (!enabled) {
            return;
        }
        Bundle params = new Bundle();
        // StartTrial and Subscribe share one layout: order id and currency in the bundle, with
        // price as the value to sum.
        params.putString("fb_order_id", adParams.orderId);
        params.putString("fb_currency", adParams.payCurrency);
        eventLogger.logEvent("StartTrial", adParams.price, params);
    }

    @Override
    public void trackSubscribe(AdParams adParams) {
        if (!enabled) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("fb_order_id", adParams.orderId);
        params.putString("fb_currency", adParams.payCurrency);
        eventLogger.logEvent("Subscribe", adParams.price, params);
    }

    @Override
    public void trackTutorialCompletion(AdParams adParams) {
        if (!enabled) {
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("fb_content", adParams.contentData);
        parameters.putString("fb_content_id", adParams.contentId);
        parameters.putInt("fb_success", adParams.success ? 1 : 0);
        // No value to sum; the content fields go in with a success flag of 1 or 0.
        eventLogger.logEvent("fb_mobile_tutorial_completion", parameters);
    }

    private void initFacebook(Application application)
    {
        try {
            // Probes for the Facebook logger class so the tracker stays disabled when the Facebook
            // SDK is absent.
            Class.forName("com.facebook.appevents.AppEventsLogger");
            enabled = true;
        } catch (ClassNotFoundException e) {
            enabled = false;
        }
        if (!enabled) {
            return;
        }

        // 创建事件记录器实例
        eventLogger = AppEventsLogger.newLogger(application);
    }
}
