/*
 * Gathers layout resource IDs from the generated R class as constants, so SDK code can refer to
 * layouts through this class. Each value is the same int that R.layout holds, copied when this
 * class is initialized, and the names match the R.layout entries one for one.
 */
package com.q1.sdk.res;

import com.q1.lust.R;

/** 布局资源ID常量 */
public final class LayoutRes {
    public static final int activity_web = R.layout.activity_web;
    public static final int dialog_auto_login = R.layout.dialog_auto_login;
    public static final int dialog_entry = R.layout.dialog_entry;
    public static final int dialog_force_binding_confirm = R.layout.dialog_force_binding_confirm;
    public static final int dialog_force_binding_hint = R.layout.dialog_force_binding_hint;
    public static final int dialog_korea_entry = R.layout.dialog_korea_entry;
    public static final int dialog_loading = R.layout.dialog_loading;
    public static final int dialog_visitor_login_hint = R.layout.dialog_visitor_login_hint;
    public static final int view_title = R.layout.view_title;
}
