/*
 * A two-way outcome: success carries only the session string and no other account data.
 */
package com.q1.sdk.abroad.callback;

/**
 * Answer of a session refresh: the new session, or the failure code and message.
 */
public interface SessionCallback {

    void success(String session);

    void failure(int code, String message);

}
