/*
 * Listener whose callbacks all do nothing. EventDispatcher registers it by default, so its loops
 * run even when no real listener is configured.
 */
package com.q1.sdk.report.noop;

import android.content.Context;

import com.q1.sdk.report.SdkLifecycleListener;
import com.q1.sdk.abroad.entity.EventParams;

/**
 * 
 * @Description: 空对象
 *
 */
public class NoopSdkListener implements SdkLifecycleListener {

    @Override
    public void onInit(Context context) {
    }

    @Override
    public void onCustomEvent(String type, String data) {
    }

    @Override
    public void onStart(EventParams eventParams) {

    }

    @Override
    public void onLogin(EventParams eventParams) {

    }

}
