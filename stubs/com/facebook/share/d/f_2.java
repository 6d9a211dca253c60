// Stand-in for the Facebook SDK's link share content.
package com.facebook.share.d;

public final class f_2 extends d_2 {

    private f_2(b_2 builder) {
        super(builder);
    }

    /** Builder: a(Uri) sets the link. */
    public static final class b_2 extends d_2.a_2<f_2, b_2> {

        public f_2 a() {
            return new f_2(this);
        }
    }
}
