// Stand-in for the Facebook SDK's share content base: the content URL shared.
package com.facebook.share.model;

import android.net.Uri;

public abstract class ShareContent {

    /**
     * Only the URL is kept, unlike the SDK, which also holds people, place, ref and hashtag.
     */
    private final Uri contentUrl;

    protected ShareContent(Builder<?, ?> builder) {
        this.contentUrl = builder.contentUrl;
    }

    /** The content URL, or null. */
    public Uri getContentUrl() {
        return contentUrl;
    }

    /** Builder base. */
    public abstract static class Builder<P extends ShareContent, E extends Builder<P, E>> {

        private Uri contentUrl;

        /** Sets the content URL. */
        @SuppressWarnings("unchecked")
        public E setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return (E) this;
        }
    }
}
