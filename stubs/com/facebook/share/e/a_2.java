// Stand-in for the Facebook SDK's share dialog. Showing content starts, for result with
// REQUEST_CODE (64207), an Intent with action ACTION_SHARE that nothing on the device answers;
// it carries EXTRA_APP_ID ("facebook.app_id"), the content URL as EXTRA_LINK
// ("facebook.share.link", String) when set, and for photo content EXTRA_PHOTO_SIZES
// ("facebook.share.photo_sizes", String list, "WxH" per photo, "none" for a photo without bitmap).
// The host answers through onActivityResult: RESULT_OK is success (optional EXTRA_POST_ID,
// "facebook.share.post_id"), RESULT_CANCELED is cancel, any other code an error (see e_2).
package com.facebook.share.e;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.e_2;
import com.facebook.g_2;
import com.facebook.internal.i;
import com.facebook.share.b_2;
import com.facebook.share.d.d_2;
import com.facebook.share.d.f_2;
import com.facebook.share.d.u;
import com.facebook.share.d.v;

import java.util.ArrayList;

public class a_2 extends i<d_2> {

    public static final int REQUEST_CODE = 64207;
    public static final String ACTION_SHARE = "com.facebook.stub.action.SHARE";
    public static final String EXTRA_APP_ID = "facebook.app_id";
    public static final String EXTRA_LINK = "facebook.share.link";
    public static final String EXTRA_PHOTO_SIZES = "facebook.share.photo_sizes";
    public static final String EXTRA_POST_ID = "facebook.share.post_id";

    public a_2(Activity activity) {
        super(activity, REQUEST_CODE);
    }

    /** Registers the share callback with the callback manager. */
    public void a(e_2 callbackManager, g_2 callback) {
        callbackManager.register(REQUEST_CODE, callback, new e_2.ResultReader() {
            @Override
            public Object read(Intent data) {
                return new b_2.a_2(data == null ? null : data.getStringExtra(EXTRA_POST_ID));
            }
        });
    }

    /** True for the content types this dialog shows: links and photos. */
    public static boolean c(Class<? extends d_2> contentType) {
        return contentType == f_2.class || contentType == v.class;
    }

    @Override
    protected Intent createIntent(d_2 content) {
        Intent intent = new Intent(ACTION_SHARE);
        intent.putExtra(EXTRA_APP_ID, com.facebook.o.getApplicationId());
        if (content.getContentUrl() != null) {
            intent.putExtra(EXTRA_LINK, content.getContentUrl().toString());
        }
        if (content instanceof v) {
            ArrayList<String> sizes = new ArrayList<>();
            for (u photo : ((v) content).getPhotos()) {
                Bitmap bitmap = photo.getBitmap();
                sizes.add(bitmap == null ? "none" : bitmap.getWidth() + "x" + bitmap.getHeight());
            }
            intent.putStringArrayListExtra(EXTRA_PHOTO_SIZES, sizes);
        }
        return intent;
    }
}
