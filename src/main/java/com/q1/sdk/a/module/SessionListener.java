package com.q1.sdk.a.module;

import com.q1.sdk.abroad.callback.SessionCallback;

public interface SessionListener {
    void initialize();

    void recycle();
    /**
     * Takes a state code plus an account flag; getState returns the current state value.
     */
    void setLoginState(int state, boolean account);

    /** 获取当前状态
     *
     * @return 状态值
     */
    int getState();

    /**
     * 设置接收{@link SessionCallback}的实现类
     *
     * @param listener {@link SessionCallback}的实现类
     */
    void setCallback(SessionCallback listener);

    /**
     * 显示浮标
     */
    void showFloat();

    /**
     * 隐藏浮标
     */
    void hideFloat();

    /**
     * 打开用户中心
     */
    void openUserCenter();

    /**
     * 打开图文
     */
    void openSupport();
}
