// Stand-in for the Facebook SDK's share dialog. Showing content starts, for result with
// REQUEST_CODE (64207), an Intent with action ACTION_SHARE that nothing on the device answers;
// it carries EXTRA_APP_ID ("facebook.app_id"), the content URL as EXTRA_LINK
// ("facebook.share.link", String) when set, and for photo content EXTRA_PHOTO_SIZES
// ("facebook.share.photo_sizes", String list, "WxH" per photo, "none" for a photo without bitmap).
// The host answers through onActivityResult: RESULT_OK is success (optional EXTRA_POST_ID,
// "facebook.share.post_id"), RESULT_CANCELED is cancel, any other code an error (see CallbackManager).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;

public class ShareDialog extends FacebookDialogBase<ShareContent> {

    public static final int REQUEST_CODE = 64207;
    public static final String ACTION_SHARE = "com.facebook.stub.action.SHARE";
    public static final String EXTRA_APP_ID = "facebook.app_id";
    public static final String EXTRA_LINK = "facebook.share.link";
    public static final String EXTRA_PHOTO_SIZES = "facebook.share.photo_sizes";
    public static final String EXTRA_POST_ID = "facebook.share.post_id";

    public ShareDialog(Activity activity) {
        super(activity, REQUEST_CODE);
    }

    /** Registers the share callback with the callback manager. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(REQUEST_CODE, callback, new CallbackManager.ResultReader() {
            @Override
            public Object read(Intent data) {
                return new Sharer.Result(data == null ? null : data.getStringExtra(EXTRA_POST_ID));
            }
        });
    }

    /** True for the content types this dialog shows: links and photos. */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        // Always true for links and photos, unlike the SDK, where sharing photos needs the
        // Facebook app installed and other content types can be shown.
        return contentType == ShareLinkContent.class || contentType == SharePhotoContent.class;
    }

    @Override
    protected Intent createIntent(ShareContent content) {
        Intent intent = new Intent(ACTION_SHARE);
        intent.putExtra(EXTRA_APP_ID, FacebookSdk.getApplicationId());
        if (content.getContentUrl() != null) {
            intent.putExtra(EXTRA_LINK, content.getContentUrl().toString());
        }
        if (content instanceof SharePhotoContent) {
            ArrayList<String> sizes = new ArrayList<>();
            for (SharePhoto photo : ((SharePhotoContent) content).getPhotos()) {
                Bitmap bitmap = photo.getBitmap();
                sizes.add(bitmap == null ? "none" : bitmap.getWidth() + "x" + bitmap.getHeight());
            }
            intent.putStringArrayListExtra(EXTRA_PHOTO_SIZES, sizes);
        }
        return intent;
    }
}
