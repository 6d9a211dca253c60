/*
 * Re-exports the transparent color resource ID from the generated R class under this package.
 */
package com.q1.sdk.internal;

import com.q1.lust.R;

/** 颜色资源ID常量 */
public final class ColorRes {
    public static final int transparent = R.color.transparent;
}
