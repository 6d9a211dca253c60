// Stand-in for the Facebook SDK's sharer, here only its result type.
package com.facebook.share;

public interface b_2 {

    /** Result of a share: the post id the host handed back (may be null). */
    final class a_2 {

        private final String postId;

        public a_2(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
