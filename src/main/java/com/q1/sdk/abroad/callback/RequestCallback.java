/*
 * Reports the start and finish of one request, plus either its data or an error code and message.
 */
package com.q1.sdk.abroad.callback;

/**
 * Callback of one server request; T is the response entity it delivers.
 */
public interface RequestCallback<T> {

    void onStart();

    void onFinish();

    void onSuccess(T data);

    void onError(int code, String msg);

}
