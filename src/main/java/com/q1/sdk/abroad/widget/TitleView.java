/*
 * A compound view that inflates its title layout into itself. It offers setters for the title
 * text, for each button's visibility and for their click listeners. Both constructors lead to the
 * two-argument one, so inflation and view lookup always happen during construction and the setters
 * can be called right after. Hiding a button uses GONE, so it takes up no space.
 */
package com.q1.sdk.abroad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.q1.sdk.res.IdRes;
import com.q1.sdk.res.LayoutRes;

/**
 * Title bar of the SDK dialogs: a back button on the left, the title in the middle and a close
 * button on the right. Both buttons are visible until hidden.
 */
public class TitleView extends RelativeLayout {

    private View backView;
    private View closeView;
    private TextView titleText;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot set to true adds the inflated children directly to this RelativeLayout.
        LayoutInflater.from(context).inflate(LayoutRes.view_title, this, true);
        backView = findViewById(IdRes.iv_back);
        closeView = findViewById(IdRes.iv_close);
        titleText = (TextView) findViewById(IdRes.tv_title);
    }

    public void setTitle(int resId) {
        // Takes a string resource id, which is resolved against the view's context.
        titleText.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setBackVisible(boolean visible) {
        backView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCloseVisible(boolean visible) {
        closeView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }
}
