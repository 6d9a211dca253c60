/*
 * Shows a welcome line for the stored user ID and completes the login automatically when a
 * countdown started in initViews ends. Each tick writes the countdown text into the switch
 * button's label, so the button also serves as the timer display. Pressing the button logs out and
 * reopens the login screens instead. When the countdown ends, TrackingFacade.dismissAll runs
 * first, then the login-succeeded callback fires with the current user info.
 */
package com.q1.sdk.dialog2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.a.module.SessionListener;
import com.q1.sdk.abroad.callback.CallbackMgr;
import com.q1.sdk.abroad.constants.CommConstants;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.entity.MyCountDownTimer;
import com.q1.sdk.abroad.util.ResourceUtils;
import com.q1.sdk.abroad.util.TrackingFacade;
import com.q1.sdk.abroad.util.UserSessionUtils;
import com.q1.sdk.dialog.BaseDialog;
import com.q1.sdk.res.IdRes;
import com.q1.sdk.res.LayoutRes;
import com.q1.sdk.res.StringRes;

public class AutoLoginDialog extends BaseDialog {

    /**
     * Assigned and started in initViews. The anonymous subclass captures btnSwitch so that tick
     * can rewrite its label.
     */
    private MyCountDownTimer countDownTimer;

    public AutoLoginDialog() {

    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.dialog_auto_login;
    }

    @Override
    protected void initViews() {
        // 用户切换条
        TextView accountNameLabel = (TextView) findViewById(IdRes.tv_account);
        final String autoLoginUserid = UserSessionUtils.getUserId();
        accountNameLabel.setText(ResourceUtils.getFormattedString(StringRes.placeholder_welcome,
                autoLoginUserid));
        final Button btnSwitch = (Button) findViewById(IdRes.btn_switch);
        // Switching closes every dialog first, then logs out before showing the login
        // screens.
        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingFacade.dismissAll();
                SessionListener session = Q1Sdk.getInstance().getAccountModule();
                session.logout();
                session.showLogin();
            }
        });
        // Runs for 3050 ms in 1000 ms steps. tick receives a seconds string to display, and finish
        // completes the login.
        countDownTimer = new MyCountDownTimer(3050L, 1000L, this) {

            @Override
            protected void finish() {
                // Dialogs are dismissed before the callback, so the game gets the login result
                // with no SDK dialog left open.
                TrackingFacade.dismissAll();
                // 登陆成功回调，登录方式 4
                CallbackMgr.getInstance().onLoginSucceed(UserSessionUtils.getUserInfo(), CommConstants.LOGIN_BY_SESSION);
            }

            @Override
            protected void tick(String second) {
                String duration = ResourceUtils.getFormattedString(StringRes.str_change_account_format,
                        second);
                // Replaces the label the layout gave the button with the formatted countdown text.
                btnSwitch.setText(duration);
            }

        };
        countDownTimer.start();
    }

}
