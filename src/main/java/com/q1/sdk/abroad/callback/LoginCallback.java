package com.q1.sdk.abroad.callback;

/**
 * Receives a login outcome: user id and session on success, or a failure code.
 */
public interface LoginCallback {

    void onSucceed(String userId, String session);

    void onFailed(int code);

}
