/*
 * Three outcomes; only onFailed carries a message, while success and cancel carry nothing.
 */
package com.q1.sdk.abroad.callback;

/**
 * Outcome of a share.
 */
public interface ShareCallback {

    void onSuccess();

    void onCancel();

    void onFailed(String message);

}
