// Stand-in for the Facebook SDK's photo share content: the photos shared.
package com.facebook.share.d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class v extends d_2 {

    private final List<u> photos;

    private v(b_2 builder) {
        super(builder);
        this.photos = Collections.unmodifiableList(new ArrayList<>(builder.photos));
    }

    public List<u> getPhotos() {
        return photos;
    }

    /** Builder. */
    public static final class b_2 extends d_2.a_2<v, b_2> {

        private final List<u> photos = new ArrayList<>();

        /** Adds a photo. */
        public b_2 a(u photo) {
            photos.add(photo);
            return this;
        }

        public v a() {
            return new v(this);
        }
    }
}
