/*
 * Holds SDK startup options: the callback, logcat switch, run environment, login and pay types,
 * and several feature flags. The private constructor means instances come only from Builder.
 * Builder writes straight into one SdkConfig, and build() logs and returns that same object.
 * Builder calls made after build() therefore still change the returned config. The public setters
 * allow further changes at runtime.
 */
package com.q1.sdk.abroad.entity;

import com.q1.sdk.abroad.callback.Callback;
import com.q1.sdk.abroad.constants.CommConstants;
import com.q1.sdk.abroad.util.LogUtils;

public class SdkConfig {

    private Callback mCallback;
    private boolean mLogcat = false;
    /**
     * Default environment is 4. setEnvironment accepts only 0 to 5.
     */
    private int mEnvironment = 4;
    private boolean mIsVest = false;
    private boolean mNeedToutiao = false;
    private boolean mCanForceBinding = false;
    private boolean mNeedShowToast = true;
    /**
     * Has no initializer, so it is false unless set.
     */
    private boolean mNeedPrivacyPolicy;
    /**
     * Login and pay types start from the default login type and the Google pay type constants.
     */
    private int mLoginType = CommConstants.LOGIN_TYPE_DEFAULT;
    private int mPayType = CommConstants.PAY_TYPE_GOOGLE;

    private SdkConfig() {

    }

    public Callback getCallback() {
        return mCallback;
    }

    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * 是否开启logcat
     */
    public boolean isLogcat() {
        return mLogcat;
    }

    public void setLogcat(boolean logcat) {
        this.mLogcat = logcat;
    }


    public void setCanForceBinding(boolean canForceBinding) {
        this.mCanForceBinding = canForceBinding;
    }

    public int getEnvironment() {
        return mEnvironment;
    }

    /**
     * 设置运行环境，超出范围的值被忽略
     *
     * @param environment 0 ~ 5
     */
    public void setEnvironment(int environment) {
        // A value outside 0 to 5 leaves the previous value unchanged. For example,
        // setEnvironment(7) keeps 4 on a fresh config, while setEnvironment(2) stores 2.
        if (0 <= environment && environment <= 5) {
            this.mEnvironment = environment;
        }
    }

    public boolean isVest() {
        return mIsVest;
    }

    public void setVest(boolean vest) {
        mIsVest = vest;
    }

    public boolean isNeedToutiao() {
        return mNeedToutiao;
    }

    public void setNeedToutiao(boolean needToutiao) {
        mNeedToutiao = needToutiao;
    }

    public boolean isNeedShowToast() {
        return mNeedShowToast;
    }

    public void setNeedShowToast(boolean mNeedShowToast) {
        this.mNeedShowToast = mNeedShowToast;
    }

    public boolean isCanForceBinding() {
        return mCanForceBinding;
    }

    public boolean isNeedPrivacyPolicy() {
        return mNeedPrivacyPolicy;
    }

    public void setNeedPrivacyPolicy(boolean needPrivacyPolicy) {
        this.mNeedPrivacyPolicy = needPrivacyPolicy;
    }

    public void setLoginType(int mLoginType) {
        this.mLoginType = mLoginType;
    }

    public int getLoginType() {
        return mLoginType;
    }

    public void setPayType(int mPayType) {
        this.mPayType = mPayType;
    }

    public int getPayType() {
        return mPayType;
    }

    /**
     * Lists every option except the callback.
     */
    @Override
    public String toString() {
        return "SdkConfig{" +
                "mLogcat=" + mLogcat +
                ", mEnvironment=" + mEnvironment +
                ", mIsVest=" + mIsVest +
                ", mNeedPrivacyPolicy=" + mNeedPrivacyPolicy +
                ", mNeedToutiao=" + mNeedToutiao +
                ", mCanForceBinding=" + mCanForceBinding +
                ", mNeedShowToast=" + mNeedShowToast +
                ", mLoginType=" + mLoginType +
                ", mPayType=" + mPayType +
                '}';
    }

    public static class Builder {

        /**
         * The single instance that build() hands out. Each builder method mutates it in place.
         */
        SdkConfig mConfig = new SdkConfig();

        public Builder loginType(int loginType) {
            this.mConfig.mLoginType = loginType;
            return this;
        }

        public Builder canForceBinding(boolean canForceBinding) {
            this.mConfig.mCanForceBinding = canForceBinding;
            return this;
        }


        public Builder callback(Callback callback) {
            this.mConfig.mCallback = callback;
            return this;
        }

        public Builder logcat(boolean logcat) {
            this.mConfig.mLogcat = logcat;
            return this;
        }

        /**
         * 设置运行环境
         *
         * @param environment 0 ~ 5
         */
        public Builder environment(int environment) {
            // Unlike setEnvironment, there is no range check here, so environment(9) stores 9.
            this.mConfig.mEnvironment = environment;
            return this;
        }

        public Builder payType(int payType) {
            this.mConfig.mPayType = payType;
            return this;
        }


        public Builder isVest(boolean vest) {
            this.mConfig.mIsVest = vest;
            return this;
        }

        public Builder isNeedPrivacyPolicy(boolean needPrivacyPolicy) {
            this.mConfig.mNeedPrivacyPolicy = needPrivacyPolicy;
            return this;
        }

        public Builder needToutiao(boolean needToutiao) {
            this.mConfig.mNeedToutiao = needToutiao;
            return this;
        }

        public Builder showToast(boolean needShowToast) {
            this.mConfig.mNeedShowToast = needShowToast;
            return this;
        }

        /**
         * No copy is made: repeated build() calls return the same object, and each call logs it
         * through its toString.
         */
        public SdkConfig build() {
            LogUtils.d(this.mConfig);
            return this.mConfig;
        }
    }

}
