/*
 * Offers a user the chance to bind a Google or Facebook account. Each icon starts that platform's
 * login module. On success, the two returned strings go to startBinding together with the
 * platform's client or app ID and the matching user type. Failures reach an empty handler, so
 * nothing happens when the platform login fails.
 */
package com.q1.sdk.dialog2;

import android.view.View;

import com.q1.sdk.a.network.ApiRequests;
import com.q1.sdk.abroad.callback.DefaultBindingCallbackImpl;
import com.q1.sdk.abroad.callback.LoginCallback;
import com.q1.sdk.abroad.constants.CommConstants;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.util.DeviceUtils;
import com.q1.sdk.abroad.util.MetaDataUtils;
import com.q1.sdk.dialog.BaseDialog;
import com.q1.sdk.res.IdRes;
import com.q1.sdk.res.LayoutRes;

public class VisitorLoginDialog extends BaseDialog {

    @Override
    protected int getLayoutId() {
        return LayoutRes.dialog_visitor_login_hint;
    }

    @Override
    protected void initViews() {
        setBackVisible(false);
        setTitleText("温馨提示");

        setViewClickListener(IdRes.iv_google, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Q1Sdk.getInstance().getGoogleLoginModule().login(new LoginCallback() {

                    @Override
                    public void onSucceed(String uid, String accessToken) {
                        startBinding(MetaDataUtils.getGoogleClientId(), uid, accessToken, CommConstants.USER_TYPE_GOOGLE);
                    }

                    // The error code is dropped; the dialog stays as it was and shows no message.
                    @Override
                    public void onFailed(int errCode) {

                    }
                });
            }
        });
        setViewClickListener(IdRes.iv_facebook, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Q1Sdk.getInstance().getFacebookLoginModule().login(new LoginCallback() {

                    @Override
                    public void onSucceed(String uid, String accessToken) {
                        startBinding(DeviceUtils.getFacebookAppId(), uid, accessToken, CommConstants.USER_TYPE_FACEBOOK);
                    }

                    // Same as the Google branch: a failure is ignored here.
                    @Override
                    public void onFailed(int errCode) {

                    }
                });
            }
        });
    }

    /**
     * Shared by both platforms. Sends bindUser with the flag false, where BindingCodeDialog passes
     * true. The DefaultBindingCallbackImpl receives the same four values to handle the reply.
     */
    private void startBinding(String appId, String token, String userId,
            String userType) {
        ApiRequests.bindUser(//
                appId, token, userId, userType, false,
                new DefaultBindingCallbackImpl(//
                        appId, token, userId, userType),
                getHelper());
    }

}
