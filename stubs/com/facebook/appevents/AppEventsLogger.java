// Stand-in for the Facebook SDK's app-events logger: each event is logged as one line
// (tag "FacebookAppEvents": the app's package, the event name, the value to sum if any, the
// parameters).
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {

    private final String packageName;

    private AppEventsLogger(String packageName) {
        this.packageName = packageName;
    }

    /** A logger for this context's app. */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context.getPackageName());
    }

    public void logEvent(String eventName) {
        log(eventName, null, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        log(eventName, null, parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        log(eventName, valueToSum, parameters);
    }

    /** Logs a purchase: event fb_mobile_purchase, the amount summed, fb_currency added. */
    public void logPurchase(BigDecimal amount, Currency currency, Bundle parameters) {
        Bundle params = parameters == null ? new Bundle() : new Bundle(parameters);
        params.putString("fb_currency", currency.getCurrencyCode());
        log("fb_mobile_purchase", amount.doubleValue(), params);
    }

    private void log(String eventName, Double valueToSum, Bundle parameters) {
        StringBuilder line = new StringBuilder(packageName).append(' ').append(eventName);
        if (valueToSum != null) {
            line.append(" valueToSum=").append(valueToSum);
        }
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                line.append(' ').append(key).append('=').append(parameters.get(key));
            }
        }
        // Unlike the Facebook SDK, which sends app events to Facebook, this stub only writes each
        // event as one logcat line.
        Log.i("FacebookAppEvents", line.toString());
    }
}
