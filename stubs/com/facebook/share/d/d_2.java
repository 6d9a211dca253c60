// Stand-in for the Facebook SDK's share content base: the content URL shared.
package com.facebook.share.d;

import android.net.Uri;

public abstract class d_2 {

    private final Uri contentUrl;

    protected d_2(a_2<?, ?> builder) {
        this.contentUrl = builder.contentUrl;
    }

    /** The content URL, or null. */
    public Uri getContentUrl() {
        return contentUrl;
    }

    /** Builder base. */
    public abstract static class a_2<P extends d_2, E extends a_2<P, E>> {

        private Uri contentUrl;

        /** Sets the content URL. */
        @SuppressWarnings("unchecked")
        public E a(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return (E) this;
        }
    }
}
