/*
 * Handles the server reply to a binding request and turns it into a BindingResult that CallbackMgr
 * delivers to the game. The four constructor values identify the request and are reused only to
 * reopen the force-binding hint dialog. On failure, DefaultRequestCallback.onError shows the toast
 * before the result is dispatched. On success, the bound platform is stored as the latest login
 * platform, the session's user info is dispatched and a success toast follows.
 */
package com.q1.sdk.abroad.callback;

import com.q1.sdk.res.StringRes;
import com.q1.sdk.abroad.constants.CommConstants;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.entity.BindingEntity;
import com.q1.sdk.abroad.entity.BindingResult;
import com.q1.sdk.abroad.entity.UserInfo;
import com.q1.sdk.abroad.util.LogUtils;
import com.q1.sdk.abroad.util.LoginPrefs;
import com.q1.sdk.abroad.util.ResourceUtils;
import com.q1.sdk.abroad.util.ToastUtils;
import com.q1.sdk.abroad.util.TrackingFacade;
import com.q1.sdk.abroad.util.UserSessionUtils;

public class DefaultBindingCallbackImpl extends DefaultRequestCallback<BindingEntity> {

    /**
     * Read only by showForceBindingHintDialog in onError.
     */
    private final String mAppId;
    private final String mUserId;
    private final String mUserType;
    private final String mToken;

    public DefaultBindingCallbackImpl(String appId, String token, String userId, String userType) {
        mAppId = appId;
        mToken = token;
        mUserId = userId;
        mUserType = userType;
    }

    private void dispatchBindingResult(int result) {
        dispatchBindingResult(result, null);
    }

    /**
     * Messages are looked up by code: -1 gives the generic binding failure text, 0 reuses
     * binding_response_1 (the success toast's text), and 8 reads binding_response_8.
     */
    private void dispatchBindingResult(int result, UserInfo userInfo) {
        BindingResult data = new BindingResult();
        data.setResult(result);
        data.setMessage(result == -1 ? ResourceUtils.getFormattedString(
                StringRes.binding_response_failure) : ResourceUtils.getStringValue(
                (result == 0 ? "binding_response_1" : "binding_response_" + result)
        ));
        data.setUserInfo(userInfo);
        CallbackMgr.getInstance().onBindingResult(data);
    }

    @Override
    public void onError(int code, String msg) {
        LogUtils.d("binding onError");
        // With force-binding enabled, code 6 skips the toast and the game callback and only shows
        // the force-binding hint dialog with this request's ids.
        if (Q1Sdk.getInstance().getSdkConfig().isCanForceBinding() && code == 6) {
            TrackingFacade.showForceBindingHintDialog(mAppId, mToken, mUserId, mUserType);
        } else {
            super.onError(code, msg);

            dispatchBindingResult(code);
            // Code 8 also closes every dialog, after the failure has already been dispatched.
            if (code == 8) {
                TrackingFacade.dismissAll();
            }
        }

    }

    @Override
    public void onSuccess(BindingEntity entity) {
        LogUtils.d("binding onSuccess");
        // Facebook binding type 1 is stored as login platform 2 and Google type 2 as login
        // platform 1; any other type leaves the stored platform unchanged.
        int userType = entity.getUsertype();
        if (userType == CommConstants.BINDING_PLATFORM_FACEBOOK) {
            LoginPrefs.setLatestLoginPlatform(CommConstants.LOGIN_PLATFORM_FACEBOOK);
        } else if (userType == CommConstants.BINDING_PLATFORM_GOOGLE) {
            LoginPrefs.setLatestLoginPlatform(CommConstants.LOGIN_PLATFORM_GOOGLE);
        }
        // 0 is CODE_SUCCESS, and the user info is read back from the session rather than built
        // from the entity.
        dispatchBindingResult(0, UserSessionUtils.getUserInfo());
        ToastUtils.showToast(ResourceUtils.getFormattedString(StringRes.binding_response_1));
    }

}
