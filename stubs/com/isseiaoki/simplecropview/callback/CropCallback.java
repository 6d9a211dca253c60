// Stand-in for SimpleCropView's crop callback (com.isseiaoki.simplecropview), which no registry
// serves: the cropped bitmap, or the error.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    void onSuccess(Bitmap bitmap);

    void onError(Throwable e);
}
