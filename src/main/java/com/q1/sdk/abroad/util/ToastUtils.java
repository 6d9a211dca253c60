/*
 * Checks the SdkConfig flag, then shows the toast at once on the main thread or posts it to the
 * main looper from any other thread.
 */
package com.q1.sdk.abroad.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.q1.sdk.abroad.core.Q1Sdk;

/**
 * Shows short toasts on the main thread, only when the SdkConfig asks for toasts.
 */
public class ToastUtils {

    public static void showToast(int resId) {
        // The string is resolved before the flag is checked, so an unknown id throws even when
        // toasts are off.
        showToast(Q1Sdk.getInstance().getContext().getString(resId));
    }

    public static void showToast(final String msg) {
        final Q1Sdk sdk = Q1Sdk.getInstance();
        if (!sdk.getSdkConfig().isNeedShowToast()) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sdk.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        };
        // Toasts need a thread with a looper; posting to the main looper lets background callers
        // use this too.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
