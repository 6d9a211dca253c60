// Stand-in for the Facebook SDK's shared photo: a bitmap.
package com.facebook.share.d;

import android.graphics.Bitmap;

public final class u {

    private final Bitmap bitmap;

    private u(b_2 builder) {
        this.bitmap = builder.bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Builder. */
    public static final class b_2 {

        private Bitmap bitmap;

        public b_2 a(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public u a() {
            return new u(this);
        }
    }
}
