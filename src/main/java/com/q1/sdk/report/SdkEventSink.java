/*
 * Contract for receiving start-type and login-type events, each described by an EventParams.
 */
package com.q1.sdk.report;

import com.q1.sdk.abroad.entity.EventParams;

/**
 * 
 * @Description: SDK内部的事件接收器
 *
 */
public interface SdkEventSink {

    void onStart(EventParams params);

    void onLogin(EventParams params);

}
