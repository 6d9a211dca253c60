// Stand-in for the Facebook SDK's photo share content: the photos shared.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SharePhotoContent extends ShareContent {

    private final List<SharePhoto> photos;

    private SharePhotoContent(Builder builder) {
        super(builder);
        this.photos = Collections.unmodifiableList(new ArrayList<>(builder.photos));
    }

    public List<SharePhoto> getPhotos() {
        return photos;
    }

    /** Builder. */
    public static final class Builder extends ShareContent.Builder<SharePhotoContent, Builder> {

        private final List<SharePhoto> photos = new ArrayList<>();

        /** Adds a photo. */
        public Builder addPhoto(SharePhoto photo) {
            // Null photos are added too, unlike the SDK's builder, which skips them.
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}
