/*
 * Read-only from outside: code and message have getters but no setters in this class.
 */
package com.q1.sdk.abroad.entity;

/**
 * Common part of every server response: code 1 is success, any other code comes with a message.
 */
public class BaseRespEntity {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
