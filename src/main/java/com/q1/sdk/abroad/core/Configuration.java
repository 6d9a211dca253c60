/*
 * Snapshot of app and device identifiers. ConfigurationBuilder.build reads the app id, app key,
 * pid, radid and rsid from MetaDataUtils and the IMEI, its MD5 and the UUID from DeviceUtils, all
 * once at build time. The getters then return those stored values.
 */
package com.q1.sdk.abroad.core;

import android.content.Context;

import com.q1.sdk.abroad.util.DeviceUtils;
import com.q1.sdk.abroad.util.MetaDataUtils;

/**
 * A data class contains all the configuration items
 */
public class Configuration {

    private String mAppId;

    private String mImei;

    private String mImeiMd5;

    private String mUuid;

    private String mAppKey;

    private int mPid;

    private String mRadid;
    private String mRsid;

    /**
     * Private, so only the nested builder can create instances. With no setters, values change
     * only by building a new Configuration, as Q1Sdk.initSdk does each time it runs.
     */
    private Configuration() {
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getImei() {
        return mImei;
    }

    public String getImeiMd5() {
        return mImeiMd5;
    }

    public int getPid() {
        return mPid;
    }

    public String getRadid() {
        return mRadid;
    }

    public String getRsid() {
        return mRsid;
    }

    public String getUuid() {
        return mUuid;
    }

    public void init(Context context) {
    }


    public static class ConfigurationBuilder {

        Configuration build() {
            Configuration configuration = new Configuration();
            configuration.mAppId = MetaDataUtils.getAppId();
            configuration.mImei = DeviceUtils.getImei();
            configuration.mImeiMd5 = DeviceUtils.getImeiMd5();
            configuration.mUuid = DeviceUtils.getUuid();
            configuration.mAppKey = MetaDataUtils.getAppKey();
            configuration.mPid = MetaDataUtils.getPid();
            configuration.mRadid = MetaDataUtils.getRadId();
            configuration.mRsid = MetaDataUtils.getRsId();
            return configuration;
        }
    }


}
