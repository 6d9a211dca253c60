// Stand-in for the Facebook SDK's sharer, here only its result type.
package com.facebook.share;

public interface Sharer {

    /** Result of a share: the post id the host handed back (may be null). */
    final class Result {

        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
