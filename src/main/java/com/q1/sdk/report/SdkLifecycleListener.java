package com.q1.sdk.report;

import android.content.Context;

/**
 * 
 * @Description: 事件监听器，另外接收初始化和自定义事件
 *
 */
public interface SdkLifecycleListener extends SdkEventSink {

    /**
     * SDK初始化
     */
    void onInit(Context context);

    /**
     * 自定义事件
     */
    void onCustomEvent(String type, String data);

}
