/*
 * Base for SDK dialogs shown over the activity held by Q1Sdk. The constructor builds a title-less,
 * non-cancelable window from the subclass layout and wires the optional title bar's close and back
 * buttons to overridable hooks. It also ties a CancellationTokenSource to the dialog's life: the
 * source is cancelled on dismiss and replaced on demand by getHelper. initViews runs later from
 * onCreate, after the content view is already set.
 */
package com.q1.sdk.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import bolts.CancellationTokenSource;

import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.util.TrackingFacade;
import com.q1.sdk.abroad.widget.TitleView;
import com.q1.sdk.res.IdRes;

public abstract class BaseDialog extends Dialog
{
    private TitleView titleView;
    private CancellationTokenSource helper = new CancellationTokenSource();

    public BaseDialog() {
        super(Q1Sdk.getInstance().getActivity());
        // The no-title feature must be requested before setContentView, or Android rejects the
        // request.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Called from the constructor, so getLayoutId runs before the subclass's own field
        // initializers and should return a constant.
        setContentView(getLayoutId());
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // A layout without this id leaves titleView null, and the title setters below then do
        // nothing.
        titleView = findViewById(IdRes.title_view);
        if (titleView != null) {
            titleView.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClick();
                }
            });
            titleView.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick();
                }
            });
        }

        //当Dialog消失的时候要释放helper的资源
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (helper != null) {
                    helper.cancel();
                }
            }
        });
    }

    /**
     * 设置子类的布局文件
     */
    protected abstract int getLayoutId();

    protected void setTitleResId(int resId)
    {
        if (titleView == null)
        {
            return;
        }
        titleView.setTitle(resId);
    }

    protected void setViewClickListener(int resId, View.OnClickListener onClickListener)
    {
        // The id must exist in the layout: findViewById returns null otherwise, and this call
        // throws.
        findViewById(resId).setOnClickListener(onClickListener);
    }

    protected void setTitleText(CharSequence title)
    {
        if (titleView == null)
        {
            return;
        }
        titleView.setTitle(title);
    }

    protected void setCloseVisible(boolean visible)
    {
        if (titleView == null)
        {
            return;
        }
        titleView.setCloseVisible(visible);
    }

    protected CancellationTokenSource getHelper(){
        // After a dismiss the old source stays cancelled, so a fresh one is made rather than
        // handing out a token that is already cancelled.
        if (helper.isCancellationRequested()) {
            helper = new CancellationTokenSource();
        }
        return helper;
    }

    protected void setBackVisible(boolean visible)
    {
        if (titleView == null)
        {
            return;
        }
        titleView.setBackVisible(visible);
    }

    protected void onCloseClick()
    {
        TrackingFacade.dismissAll();
    }

    protected void onBackClick()
    {
        TrackingFacade.goBack();
    }

    /**
     * 初始化界面Views和事件
     */
    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs after the constructor has set the content view, so subclasses can look up their
        // views here.
        initViews();
    }
}
