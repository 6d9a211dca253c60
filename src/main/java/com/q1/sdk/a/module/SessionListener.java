package com.q1.sdk.a.module;

import com.q1.sdk.abroad.callback.SessionCallback;

public interface SessionListener {
    void googleLogin();

    void logout();
    /**
     * Binds the platform account of this login type to the session user; isBinding forces it.
     */
    void binding(int loginType, boolean isBinding);

    /** 获取最近登录的平台
     *
     * @return 平台值
     */
    int getLatestLoginPlatform();

    /**
     * 刷新会话，结果交给{@link SessionCallback}的实现类
     *
     * @param listener {@link SessionCallback}的实现类
     */
    void getLatestSession(SessionCallback listener);

    /**
     * Facebook登录
     */
    void facebookLogin();

    /**
     * 游客登录
     */
    void guestLogin();

    /**
     * 显示登录界面
     */
    void showLogin();

    /**
     * 关闭登录界面
     */
    void hideLogin();
}
