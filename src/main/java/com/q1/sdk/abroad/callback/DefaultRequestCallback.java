/*
 * Base for callbacks that receive one API response. The endpoint set through setCmd decides how
 * onError turns an error code into toast text. onStart and onFinish bracket the request with the
 * loading dialog.
 */
package com.q1.sdk.abroad.callback;

import com.q1.sdk.res.StringRes;
import com.q1.sdk.a.network.ApiUrls;
import com.q1.sdk.abroad.util.LogUtils;
import com.q1.sdk.abroad.util.ResourceUtils;
import com.q1.sdk.abroad.util.ToastUtils;
import com.q1.sdk.abroad.util.TrackingFacade;

/**
 * Base for request callbacks. It shows a localized error toast and shows the loading dialog
 * while each request runs.
 */
public abstract class DefaultRequestCallback<T> implements RequestCallback<T> {

    /**
     * Must be set before onError runs, because switching on a null enum throws
     * NullPointerException.
     */
    private ApiUrls.ApiEndpoint mCmd;

    public ApiUrls.ApiEndpoint getCmd() {
        return mCmd;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtils.d("onError() called with: code = [" + code + mCmd + "], msg = [" + msg + "]");
        switch (getCmd()) {
            case MGJUserLogOn://第三方登录
                // Codes become resource names: code 5 reads third_login_response_5, while -1 uses
                // the generic third-party login failure text.
                msg = code == -1 ? ResourceUtils.getFormattedString(
                        StringRes.third_login_response_failure) :
                        ResourceUtils.getStringValue("third_login_response_" + code);
                break;
            case LOGIN://登录
                msg = code == -1 ? ResourceUtils.getFormattedString(
                        StringRes.login_response_failure) :
                        ResourceUtils.getStringValue("login_response_" + code);

                break;
            case MGJUserBind://绑定
                msg = code == -1 ? ResourceUtils.getFormattedString(
                        StringRes.binding_response_failure) :
                        ResourceUtils.getStringValue("binding_response_" + code);
                break;
            // Other endpoints show the server message unchanged.
            default:
                break;
        }
        // The reassigned msg is local, so a subclass that calls super.onError still holds the
        // original text.
        ToastUtils.showToast(msg);
    }

    @Override
    public void onFinish() {
        TrackingFacade.hideLoading();
    }

    @Override
    public void onStart() {
        // Paired with onFinish, which hides the loading dialog again.
        TrackingFacade.showLoading();
    }

    public void setCmd(ApiUrls.ApiEndpoint cmd) {
        mCmd = cmd;
    }
}
