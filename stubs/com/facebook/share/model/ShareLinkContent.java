// Stand-in for the Facebook SDK's link share content.
package com.facebook.share.model;

public final class ShareLinkContent extends ShareContent {

    private ShareLinkContent(Builder builder) {
        super(builder);
    }

    /** Builder: setContentUrl(Uri) sets the link. */
    public static final class Builder extends ShareContent.Builder<ShareLinkContent, Builder> {

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
