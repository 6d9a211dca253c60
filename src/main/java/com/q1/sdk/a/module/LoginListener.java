package com.q1.sdk.a.module;

import com.q1.sdk.abroad.callback.LoginCallback;

/**
 * 登陆渠道扩展
 */
public interface LoginListener extends ActivityResultListener{
    /**
     * 登陆
     *
     * @param loginCallback 回应客户端登陆的回调.
     */
    void login(LoginCallback loginCallback);

    /**
     * 登出
     */
    void logout();

}
