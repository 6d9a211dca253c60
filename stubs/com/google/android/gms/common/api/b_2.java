// Stand-in for Google Play services' API exception: a failed call with its status code.
package com.google.android.gms.common.api;

public class b_2 extends Exception {

    private final int statusCode;

    public b_2(int statusCode) {
        super(statusCode + ": ");
        this.statusCode = statusCode;
    }

    /** The status code. */
    public int a() {
        return statusCode;
    }
}
