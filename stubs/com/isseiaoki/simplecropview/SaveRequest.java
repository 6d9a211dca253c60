// Stand-in for SimpleCropView's save request (com.isseiaoki.simplecropview), which no registry
// serves: it compresses a bitmap to an output Uri through the ContentResolver.
package com.isseiaoki.simplecropview;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.IOException;
import java.io.OutputStream;

public class SaveRequest {
    private final ContentResolver resolver;
    private final Bitmap bitmap;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

    SaveRequest(ContentResolver resolver, Bitmap bitmap) {
        this.resolver = resolver;
        this.bitmap = bitmap;
    }

    /** Sets the output format (PNG unless set). */
    public SaveRequest compressFormat(Bitmap.CompressFormat format) {
        this.format = format;
        return this;
    }

    /** Writes the bitmap to uri off the main thread, then calls back on the main thread. */
    public void execute(final Uri uri, final SaveCallback callback) {
        CropImageView.WORKER.execute(() -> {
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // The quality is fixed at 100, unlike SimpleCropView, whose compressQuality sets
                // it.
                if (!bitmap.compress(format, 100, out)) {
                    throw new IOException("Cannot write " + uri);
                }
            } catch (Exception e) {
                CropImageView.onMain(() -> callback.onError(e));
                return;
            }
            // Only once the stream is closed is the file whole.
            CropImageView.onMain(() -> callback.onSuccess(uri));
        });
    }
}
