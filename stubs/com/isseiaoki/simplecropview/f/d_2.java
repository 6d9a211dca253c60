// Stand-in for SimpleCropView's save callback (com.isseiaoki.simplecropview), which no registry
// serves: the Uri written, or the error.
package com.isseiaoki.simplecropview.f;

import android.net.Uri;

public interface d_2 {
    void a(Uri uri);

    void a(Throwable e);
}
