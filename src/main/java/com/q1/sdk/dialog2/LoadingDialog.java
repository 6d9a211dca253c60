/*
 * Plain platform Dialog with a transparent background, no title bar and the loading layout, built
 * on the activity that Q1Sdk holds.
 */
package com.q1.sdk.dialog2;

import android.app.Dialog;
import android.view.Window;

import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.internal.ColorRes;
import com.q1.sdk.res.LayoutRes;

public class LoadingDialog extends Dialog {

    public LoadingDialog() {
        // Needs Q1Sdk's activity to be set before construction.
        super(Q1Sdk.getInstance().getActivity());
        // 背景透明
        getWindow().setBackgroundDrawableResource(ColorRes.transparent);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 加载布局
        setContentView(LayoutRes.dialog_loading);
        // 对话框按键时可取消
        setCancelable(true);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
    }

}
