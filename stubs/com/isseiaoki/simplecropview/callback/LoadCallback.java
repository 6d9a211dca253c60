// Stand-in for SimpleCropView's load callback (com.isseiaoki.simplecropview), which no registry
// serves: the image is shown, or the error.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
