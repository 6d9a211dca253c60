/*
 * Login-choice dialog offering Facebook and Google login plus a link to the user protocol page; it
 * has no guest option. Each button calls the matching method on the account module fetched once in
 * initViews. The terms link opens the configured protocol URL through DeviceUtils.
 */
package com.q1.sdk.dialog2;

import android.view.View;

import com.q1.sdk.a.module.SessionListener;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.util.ConfigUtils;
import com.q1.sdk.abroad.util.DeviceUtils;
import com.q1.sdk.dialog.BaseDialog;
import com.q1.sdk.res.IdRes;
import com.q1.sdk.res.LayoutRes;
import com.q1.sdk.res.StringRes;

public class KoreaLoginDialog extends BaseDialog {

    @Override
    protected int getLayoutId() {
        return LayoutRes.dialog_korea_entry;
    }

    @Override
    protected void initViews() {
        setTitleResId(StringRes.hint_choose_login_way);
        setViewClickListener(IdRes.tv_tos, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.openWebPage(ConfigUtils.getUserProtocolUrl());
            }
        });
        // Fetched once when the views are built. Both click handlers reuse this reference instead
        // of asking Q1Sdk again.
        final SessionListener session = Q1Sdk.getInstance().getAccountModule();
        setViewClickListener(IdRes.ll_fb_login, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                session.facebookLogin();
            }
        });
        setViewClickListener(IdRes.ll_google_login, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                session.googleLogin();
            }
        });
    }

}
