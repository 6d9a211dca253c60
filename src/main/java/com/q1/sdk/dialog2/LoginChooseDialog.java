/*
 * Main login-choice dialog offering guest, Facebook and Google login plus the user protocol link.
 * Each option delegates to the account module fetched once in initViews. Closing the dialog
 * through its close button first runs the base close handling, then reports a login cancel to the
 * game via CallbackMgr. The back button is hidden, so the close button is the only shown control
 * that leads to that cancel callback.
 */
package com.q1.sdk.dialog2;

import android.view.View;

import com.q1.sdk.a.module.SessionListener;
import com.q1.sdk.abroad.callback.CallbackMgr;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.util.ConfigUtils;
import com.q1.sdk.abroad.util.DeviceUtils;
import com.q1.sdk.dialog.BaseDialog;
import com.q1.sdk.res.IdRes;
import com.q1.sdk.res.LayoutRes;
import com.q1.sdk.res.StringRes;

public class LoginChooseDialog extends BaseDialog {

    public LoginChooseDialog() {

    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.dialog_entry;
    }

    @Override
    protected void onCloseClick() {
        super.onCloseClick();
        CallbackMgr.getInstance().onLoginCancel();
    }

    @Override
    protected void initViews() {
        // With back hidden and close shown, the close button routes through onCloseClick, which
        // sends the cancel callback.
        setBackVisible(false);
        setCloseVisible(true);
        setTitleResId(StringRes.hint_choose_login_way);
        // One reference is shared by the three login handlers below.
        final SessionListener session = Q1Sdk.getInstance().getAccountModule();
        setViewClickListener(IdRes.tv_tos, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user protocol URL in the SDK's web page.
                DeviceUtils.openWebPage(ConfigUtils.getUserProtocolUrl());
            }
        });

        setViewClickListener(IdRes.ll_guest_login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.guestLogin();
            }
        });
        setViewClickListener(IdRes.ll_fb_login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.facebookLogin();
            }
        });
        setViewClickListener(IdRes.ll_google_login, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                session.googleLogin();
            }
        });
    }
}
