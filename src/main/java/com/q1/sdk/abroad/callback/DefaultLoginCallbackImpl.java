/*
 * Handles the server reply to a login request made with one login type. On success it builds a
 * UserInfo from the reply and reports the login event. It then saves the user type list and the
 * session, records the platform, closes all dialogs and tells the game through CallbackMgr. On
 * error the base class shows the toast, a login error event is reported and a failure marked as
 * coming from the SDK's own server is dispatched.
 */
package com.q1.sdk.abroad.callback;

import com.q1.sdk.report.EventDispatcher;
import com.q1.sdk.abroad.constants.CommConstants;
import com.q1.sdk.abroad.entity.EventParams;
import com.q1.sdk.abroad.entity.LoginEntity;
import com.q1.sdk.abroad.entity.UserInfo;
import com.q1.sdk.abroad.util.LogUtils;
import com.q1.sdk.abroad.util.LoginPrefs;
import com.q1.sdk.abroad.util.TrackingFacade;
import com.q1.sdk.abroad.util.UserSessionUtils;

public class DefaultLoginCallbackImpl extends DefaultRequestCallback<LoginEntity> {

    /**
     * One of the LOGIN_BY_* constants; it goes into the game's LoginResult and picks the stored
     * login platform.
     */
    private int mLoginType;

    public DefaultLoginCallbackImpl(int loginType) {
        mLoginType = loginType;
    }

    private void reportSdkLogin(UserInfo userInfo) {
        EventParams eventParams = new EventParams.Builder()
                .userId(userInfo.getUserId())
                .build();
        EventDispatcher.getInstance().onSdkLogin(eventParams);
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        EventParams eventParams = new EventParams.Builder()
                .extra("msg=" + msg + ";code=" + code)
                .build();
        EventDispatcher.getInstance().onSdkLoginError(eventParams);

        CallbackMgr.getInstance().onLoginFailed(code, mLoginType, CommConstants.ERROR_FORM_Q1);
    }

    @Override
    public void onSuccess(LoginEntity entity) {
        // Only istry equal to 1 makes the first UserInfo argument true.
        UserInfo userInfo = new UserInfo(
                entity.getIstry() == 1,
                entity.getSession(),
                entity.getUser(),
                entity.getOpeninfo(),
                entity.getNon_kid(),
                entity.getUsertypelist());
        reportSdkLogin(userInfo);
        LoginPrefs.setUserTypeList(entity.getUsertypelist());

        // Must come before onLoginSucceed, which reads the user info back from the session.
        UserSessionUtils.saveUserInfo(userInfo);
        // LOGIN_BY_SESSION has no case, so a session login keeps the previously stored platform.
        switch (mLoginType) {
            case CommConstants.LOGIN_BY_GOOGLE:
                LoginPrefs.setLatestLoginPlatform(CommConstants.LOGIN_PLATFORM_GOOGLE);
                break;

            case CommConstants.LOGIN_BY_FACEBOOK:
                LoginPrefs.setLatestLoginPlatform(CommConstants.LOGIN_PLATFORM_FACEBOOK);
                break;

            case CommConstants.LOGIN_BY_GUEST:
                LoginPrefs.setLatestLoginPlatform(CommConstants.LOGIN_PLATFORM_GUEST);
                break;
        }
        TrackingFacade.dismissAll();
        CallbackMgr.getInstance().onLoginSucceed(UserSessionUtils.getUserInfo(), mLoginType);
        LogUtils.d(userInfo);
    }

}
