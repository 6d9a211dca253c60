// Stand-in for SimpleCropView's load callback (com.isseiaoki.simplecropview), which no registry
// serves: the image is shown, or the error.
package com.isseiaoki.simplecropview.f;

public interface c_2 {
    void onSuccess();

    void a(Throwable e);
}
