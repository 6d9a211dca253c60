// Stand-in for SimpleCropView's crop callback (com.isseiaoki.simplecropview), which no registry
// serves: the cropped bitmap, or the error.
package com.isseiaoki.simplecropview.f;

import android.graphics.Bitmap;

public interface b_2 {
    void a(Bitmap bitmap);

    void a(Throwable e);
}
