// Stand-in for SimpleCropView's CropImageView (com.isseiaoki.simplecropview), which no registry
// serves: only the members MyCropView calls, under the names it calls them by. It shows the image
// of a Uri, rotates it in steps of 90 degrees and crops the centred square; the work runs on a
// background thread and every callback comes on the main thread.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropImageView extends ImageView {

    /** Crop modes. */
    public enum CropMode {
        /**
         * SimpleCropView also has modes such as FIT_IMAGE, FREE, the ratio modes and CIRCLE, which
         * this stub lacks.
         */
        SQUARE
    }

    /** Rotation steps. */
    public enum RotateDegrees {
        /**
         * SimpleCropView also has 180 and 270 degree steps, both ways, which this stub lacks.
         */
        ROTATE_90D(90),
        ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "crop-image-view");
        thread.setDaemon(true);
        return thread;
    });

    private Bitmap image;
    private int angle;
    private CropMode cropMode;
    private int outputHeight;
    private volatile int minFrameSize;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Loads the image at uri into the view. */
    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    /** Crops the image at uri as shown: the same rotation, crop mode and output height. */
    public CropRequest crop(Uri uri) {
        return new CropRequest(uri);
    }

    /** Saves a bitmap, for example the result of a crop. */
    public SaveRequest save(Bitmap bitmap) {
        return new SaveRequest(getContext().getContentResolver(), bitmap);
    }

    /** Turns the image by the given step. */
    public void rotateImage(RotateDegrees degrees) {
        angle = (angle + degrees.degrees + 360) % 360;
        if (image != null) {
            setImageBitmap(rotate(image, angle));
        }
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    /** Height of the cropped bitmap in pixels; the width keeps the aspect ratio. 0 keeps the size. */
    public void setOutputHeight(int height) {
        outputHeight = height;
    }

    /**
     * Smallest frame size. The frame spans the image's shorter side, which is decoded with at
     * least this many pixels when the image has them.
     */
    public void setMinFrameSizeInDp(int dp) {
        // In SimpleCropView this bounds how small the user can drag the frame; here it only limits
        // how far decode halves the image.
        minFrameSize = Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public class LoadRequest {
        private final Uri uri;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        /** Decodes the image at the screen's size, shows it and then calls back. */
        public void execute(final LoadCallback callback) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            final int size = Math.max(metrics.widthPixels, metrics.heightPixels);
            WORKER.execute(() -> {
                try {
                    final Bitmap bitmap = decode(uri, size);
                    onMain(() -> {
                        image = bitmap;
                        setImageBitmap(rotate(image, angle));
                        callback.onSuccess();
                    });
                } catch (Exception e) {
                    onMain(() -> callback.onError(e));
                }
            });
        }
    }

    public class CropRequest {
        private final Uri uri;

        CropRequest(Uri uri) {
            this.uri = uri;
        }

        /** Decodes the image again at full quality, rotates, crops and scales it. */
        public void execute(final CropCallback callback) {
            final int degrees = angle;
            final CropMode mode = cropMode;
            final int height = outputHeight;
            WORKER.execute(() -> {
                try {
                    Bitmap bitmap = rotate(decode(uri, height), degrees);
                    if (mode == CropMode.SQUARE) {
                        // The crop is always the centred square, unlike SimpleCropView, which
                        // crops the frame as the user moved and sized it.
                        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                        bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                                (bitmap.getHeight() - side) / 2, side, side);
                    }
                    if (height > 0 && bitmap.getHeight() != height) {
                        int width = Math.max(1, Math.round((float) bitmap.getWidth() * height / bitmap.getHeight()));
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                    final Bitmap result = bitmap;
                    onMain(() -> callback.onSuccess(result));
                } catch (Exception e) {
                    onMain(() -> callback.onError(e));
                }
            });
        }
    }

    // Reads the image through the ContentResolver and decodes it, halved as long as its shorter
    // side stays at least minSide pixels (0: full size).
    private Bitmap decode(Uri uri, int minSide) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("No image at " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
        }
        byte[] data = bytes.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int shorter = Math.min(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (minSide > 0 && shorter / (options.inSampleSize * 2) >= Math.max(minSide, minFrameSize)) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        return bitmap;
    }

    // Turns the bitmap clockwise by 0, 90, 180 or 270 degrees, pixel by pixel (under Robolectric a
    // rotating Matrix draws nothing).
    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] from = new int[w * h];
        int[] to = new int[w * h];
        bitmap.getPixels(from, 0, w, 0, 0, w, h);
        int width = degrees == 180 ? w : h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int index = degrees == 90 ? x * width + (h - 1 - y)
                        : degrees == 180 ? (h - 1 - y) * width + (w - 1 - x)
                        : (w - 1 - x) * width + y;
                to[index] = from[y * w + x];
            }
        }
        return Bitmap.createBitmap(to, width, w * h / width, Bitmap.Config.ARGB_8888);
    }
}
