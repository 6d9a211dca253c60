/*
 * Another listener with empty callbacks. EventDispatcher registers it after NoopSdkListener, so it
 * receives every init, custom, start and login event without acting on any of them.
 */
package com.q1.sdk.report.placeholder;

import android.content.Context;

import com.q1.sdk.report.SdkLifecycleListener;
import com.q1.sdk.abroad.entity.EventParams;

public class PlaceholderSdkListener implements SdkLifecycleListener {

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
