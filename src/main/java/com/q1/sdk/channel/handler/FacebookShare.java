package com.q1.sdk.channel.handler;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.e_2;
import com.facebook.g_2;
import com.facebook.k;
import com.facebook.share.d.d_2;
import com.facebook.share.d.f_2;
import com.facebook.share.d.u;
import com.facebook.share.d.v;
import com.q1.sdk.abroad.callback.ShareCallback;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.util.LogUtils;
import com.q1.sdk.a.module.ShareListener;

/**
 * Facebook share
 */

public class FacebookShare implements ShareListener {

    /**
     * One instance is shared by every dialog this object creates. onActivityResult must be
     * forwarded to it for share results to reach the listener.
     */
    private e_2 callbackManager;
    /**
     * Holds only the latest share call's callback, so a new share replaces it. The listener
     * methods use it without a null check.
     */
    private ShareCallback callback;

    public FacebookShare() {
        callbackManager = e_2.a_2.a();
    }

    /**
     * A new dialog is built for each share. Its results map to callback onSuccess, onCancel, or
     * onFailed with the error message.
     */
    private com.facebook.share.e.a_2 createShareDialog() {
        com.facebook.share.e.a_2 dialog = new com.facebook.share.e.a_2(Q1Sdk.getInstance().getActivity());
        dialog.a(callbackManager, new g_2() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((com.facebook.share.b_2.a_2) result);
            }

            public void handleSuccess(com.facebook.share.b_2.a_2 result) {
                callback.onSuccess();
                LogUtils.d("facebookShare:  onSuccess");
            }

            @Override
            public void onCancel() {
                callback.onCancel();
                LogUtils.d("facebookShare: onCancel");
            }

            @Override
            public void a(k error) {
                String msg = error.getMessage();
                callback.onFailed(msg);
                LogUtils.d("facebookShare: onError, " + msg);
            }
        });
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager == null) {
            return;
        }

        callbackManager.a(requestCode, resultCode, data);
    }

    @Override
    public void shareImage(Bitmap bitmap, ShareCallback callback) {
        this.callback = callback;

        com.facebook.internal.i shareDialog = this.createShareDialog();
        // If this check fails, nothing is shown and the callback is never invoked.
        if (com.facebook.share.e.a_2.c(v.class)) {
            u.b_2 contentBuilder = new u.b_2();
            contentBuilder.a(bitmap);
            u photo = contentBuilder.a();
            v.b_2 photoContentBuilder = new v.b_2();
            photoContentBuilder.a(photo);
            shareDialog.a(photoContentBuilder.a());
        }
    }

    @Override
    public void shareText(String text, ShareCallback callback) {
        this.callback = callback;

        com.facebook.internal.i shareDialog = this.createShareDialog();

        if (com.facebook.share.e.a_2.c(f_2.class)) {
            d_2.a_2<f_2, f_2.b_2> contentBuilder = new f_2.b_2();
            // The text is parsed as a Uri, so it must be a link to share anything useful.
            contentBuilder.a(Uri.parse(text));
            f_2 content = ((f_2.b_2) contentBuilder).a();
            shareDialog.a(content);
        }

    }
}
