/*
 * Receives resume and pause notifications, each with no arguments.
 */
package com.q1.sdk.a.module;

public interface LifecycleListener {

    void onResume();

    void onPause();

}
