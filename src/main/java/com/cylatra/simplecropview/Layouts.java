/*
 * Exposes the cropper's layout id from the app's R class.
 */
package com.cylatra.simplecropview;

import com.q1.lust.R;

/** Layouts of the cropper. */
public final class Layouts {
    public static final int crop_view = R.layout.crop_view;
}
