/*
 * Shares an image or a link through the Facebook share dialog and reports the outcome to a
 * ShareCallback. Each share call stores its callback, builds a new ShareDialog on the current
 * Q1Sdk activity and registers it with the single callbackManager made in the constructor. The
 * dialog's result reaches the callback only after onActivityResult is passed to this object. When
 * the dialog cannot show that content type, nothing is shown and the callback is never called.
 */
package com.q1.sdk.channel.handler;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.q1.sdk.abroad.callback.ShareCallback;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.util.LogUtils;
import com.q1.sdk.a.module.ShareListener;

/**
 * Facebook share
 */

public class FacebookShare implements ShareListener {

    /**
     * One manager for the whole object, shared by every dialog it creates.
     */
    private CallbackManager callbackManager;
    /**
     * Holds the callback of the latest share. A new share call replaces it before its dialog
     * opens, so only the last caller is told the result.
     */
    private ShareCallback callback;

    public FacebookShare() {
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * The anonymous callback reads the callback field when a result arrives, not when the dialog
     * is built.
     */
    private ShareDialog createShareDialog() {
        ShareDialog dialog = new ShareDialog(Q1Sdk.getInstance().getActivity());
        dialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                callback.onSuccess();
                LogUtils.d("facebookShare:  onSuccess");
            }

            @Override
            public void onCancel() {
                callback.onCancel();
                LogUtils.d("facebookShare: onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                // The error message goes to onFailed as is and may be null.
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

        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void shareImage(Bitmap bitmap, ShareCallback callback) {
        this.callback = callback;

        FacebookDialogBase shareDialog = this.createShareDialog();
        // canShow checks whether photo content can be presented on this device; if not, the call
        // ends without a dialog.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            SharePhoto.Builder contentBuilder = new SharePhoto.Builder();
            contentBuilder.setBitmap(bitmap);
            SharePhoto photo = contentBuilder.build();
            SharePhotoContent.Builder photoContentBuilder = new SharePhotoContent.Builder();
            photoContentBuilder.addPhoto(photo);
            shareDialog.show(photoContentBuilder.build());
        }
    }

    @Override
    public void shareUrl(String url, ShareCallback callback) {
        this.callback = callback;

        FacebookDialogBase shareDialog = this.createShareDialog();

        // The url string is parsed into a Uri and shown as link content only if the dialog
        // supports links here.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent.Builder contentBuilder = new ShareLinkContent.Builder();
            contentBuilder.setContentUrl(Uri.parse(url));
            ShareLinkContent content = contentBuilder.build();
            shareDialog.show(content);
        }

    }
}
