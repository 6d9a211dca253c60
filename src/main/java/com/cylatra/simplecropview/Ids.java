/*
 * Copies the cropper's view ids out of the app's R class into constants, so the cropper refers to
 * them through this class.
 */
package com.cylatra.simplecropview;

import com.q1.lust.R;

/** Views of the cropper's layout. */
public final class Ids {
    public static final int cropImageView = R.id.cropImageView;
    public static final int buttonTmp = R.id.buttonTmp;
    public static final int btnCancel = R.id.btnCancel;
    public static final int buttonRotateLeft = R.id.buttonRotateLeft;
    public static final int buttonRotateRight = R.id.buttonRotateRight;
}
