/*
 * A mutable pair of code and message that the SDK fills with setters before handing it to a
 * Callback. Until set, the code is 0 and the message is null.
 */
package com.q1.sdk.abroad.entity;

/**
 * Result code and message handed to the game.
 */
public class Result {

    private int mResult;

    private String mMessage;

    public int getResult() {
        return mResult;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setResult(int mResult) {
        this.mResult = mResult;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }
}
