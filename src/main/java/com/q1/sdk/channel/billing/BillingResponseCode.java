/*
 * Turns the integer codes returned by the purchase service into named constants with readable
 * messages, which the billing client uses to fill the code and text of its error callbacks.
 */
package com.q1.sdk.channel.billing;

/**
 * Response codes of the store's in-app purchase service, each with a plain message. A code the
 * store does not define maps to UNKNOWN.
 */
public enum BillingResponseCode {
    OK(0, "Success"),
    USER_CANCELED(1, "Payment canceled by the user"),
    SERVICE_UNAVAILABLE(2, "Service unavailable"),
    BILLING_UNAVAILABLE(3, "Billing is not supported"),
    ITEM_UNAVAILABLE(4, "Item unavailable"),
    DEVELOPER_ERROR(5, "Invalid request"),
    ERROR(6, "Error"),
    ITEM_ALREADY_OWNED(7, "Item already owned"),
    ITEM_NOT_OWNED(8, "Item not owned"),
    FAIL(9, "Payment failed"),
    NEED_LOGIN(10, "Store login required"),
    NEED_UPDATE(11, "Store update required"),
    SECURITY_ERROR(12, "Security error"),
    BLOCKED_APP(13, "App blocked"),
    NOT_SUPPORT_SANDBOX(14, "Not supported in sandbox"),
    /**
     * -1 is also the value the billing client uses when a response bundle has no code or a remote
     * call fails, so both cases end up here.
     */
    UNKNOWN(-1, "Unknown error");

    private final int code;
    private final String message;

    BillingResponseCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Linear search over values(): 7 returns ITEM_ALREADY_OWNED, while 15 or any other unlisted
     * code returns UNKNOWN, and -1 matches UNKNOWN directly.
     */
    public static BillingResponseCode fromCode(int code) {
        for (BillingResponseCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return UNKNOWN;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
