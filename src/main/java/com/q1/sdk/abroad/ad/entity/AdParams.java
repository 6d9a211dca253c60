/*
 * A plain mutable holder passed unchanged to every EventTracker. No field is required, so unset
 * fields stay null, 0 or false.
 */
package com.q1.sdk.abroad.ad.entity;

import java.util.Map;

/**
 * Data for one ad-tracking event. The caller fills the fields it has; each EventTracker backend
 * reads only the ones it needs.
 */
public class AdParams {
    /** Adjust event token. */
    public String eventToken;
    /** Event name for custom events. */
    public String eventName;
    /** Extra key/value pairs for custom events. */
    public Map<String, String> params;

    /**
     * Primitive fields default to 0 or false, so a backend cannot tell an unset amount from a real
     * zero.
     */
    public double payRevenue;
    public String payCurrency;
    public String orderId;

    public String contentData;
    public String contentId;
    public String contentType;
    public double price;
    public double totalPrice;
    public double totalValue;
    public double value;
    public int numItems;
    public boolean paymentInfoAvailable;
    public boolean success;

    public String registrationMethod;
    public String description;
    public String level;
    public String adType;
    public String searchString;
    public int maxRatingValue;
    public double ratingGiven;
}
