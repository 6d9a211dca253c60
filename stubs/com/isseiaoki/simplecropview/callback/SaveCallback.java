// Stand-in for SimpleCropView's save callback (com.isseiaoki.simplecropview), which no registry
// serves: the Uri written, or the error.
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {
    void onSuccess(Uri uri);

    void onError(Throwable e);
}
