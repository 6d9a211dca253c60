package com.q1.sdk.a.module;

import android.graphics.Bitmap;

import com.q1.sdk.abroad.callback.ShareCallback;

/**
 * Shares a URL or a bitmap; it also receives activity results.
 */
public interface ShareListener extends ActivityResultListener {

    void shareUrl(String url, ShareCallback shareCallback);

    void shareImage(Bitmap bitmap, ShareCallback shareCallback);

}
