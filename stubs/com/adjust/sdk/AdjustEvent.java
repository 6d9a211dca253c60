// Stand-in for the Adjust attribution SDK (ad service): one event to track.
package com.adjust.sdk;

public class AdjustEvent {

    final String eventToken;
    Double revenue;
    String currency;
    String orderId;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
