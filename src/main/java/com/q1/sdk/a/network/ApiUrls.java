/*
 * Builds request URLs for the SDK's server endpoints. getFullUrl joins a base URL with the
 * endpoint's path; getBaseUrl picks that base from the endpoint's group and Q1Sdk's environment
 * value. withHost then swaps in the scheme, host and port of an override host from MetaDataUtils
 * when one is set. The environment is read on every call, so a change takes effect on the next URL
 * built.
 */
package com.q1.sdk.a.network;

import android.text.TextUtils;

import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.util.MetaDataUtils;

public class ApiUrls {
    /**
     * Each constant holds the path appended to its group's base URL; getBaseUrl's switch decides
     * the group, so a new constant needs a case there or it falls to the CONFIG base.
     */
    public enum ApiEndpoint {
        LOGIN("MUserLogOnV2"),//登录
        CHECK_BIND("MCheckUserV2"),//检查绑定
        LOG_START("AppLog/AddAppStartLog"),//启动日志
        LOG_LOGIN("AppLog/AddAppLoginLog"),//登录日志
        LOG_USER_LEVEL("AppLog/AddAppUserLevelLog"),//用户等级日志
        LOG_PAYMENT("AddAppPayLog"),//支付日志
        CONFIG("MGetConfigData"),//配置数据
        MOpenUserLogOn("MOpenUserLogOn"),
        OrderAddUrl("MOrderAdd"),       //下单请求地址
        AppSdkCodeSet("AppLog/AppSdkCodeSet"), //日志接口
        MGJUserLogOn("MGJUserLogOn"),
        GoogleOrderConfirm("GooglePlay/PayOrderConfirm"),//谷歌支付
        OneStoreOrderConfirm("OneStore/PayOrderConfirm"),//OneStore支付
        MGJUserBind("MGJUserBindMuti"),
        MRefreshToken("MRefreshToken"); //token刷新

        private String path;

        ApiEndpoint(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    // 构建完整URL
    public static String getFullUrl(ApiEndpoint endpoint) {
        // E.g. LOGIN in environment 1 gives the login-ea base followed by MUserLogOnV2, then
        // passed through withHost.
        return withHost(getBaseUrl(endpoint) + endpoint.getPath());
    }

    /**
     * With the manifest meta-data Q1_HOST set ("scheme://host[:port]"), returns the url with its
     * scheme, host and port replaced by it; unset, the url as it is.
     */
    public static String withHost(String url) {
        String host = MetaDataUtils.getHost();
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return host + (path < 0 ? "" : url.substring(path));
    }

    // 根据环境获取baseUrl
    public static String getBaseUrl(ApiEndpoint endpoint) {
        // Read per call, so the base follows the current environment setting.
        int environment = Q1Sdk.getInstance().getEnvironment2();

        String baseUrl = null;
        switch (endpoint) {
            // Login and account group: only environments 4, 0, 2 and 1 set a base here; any other
            // value leaves baseUrl null.
            case LOGIN:
            case CHECK_BIND:
            case MOpenUserLogOn:
            case MRefreshToken:
            case MGJUserBind:
            case MGJUserLogOn:
                if (4 == environment) {
                    baseUrl = "http://login.test.gamesdk.example:800/mapi.asmx/";
                } else if (0 == environment) {
                    baseUrl = "https://login-hk.gamesdk.example/mapi.asmx/";
                } else if (2 == environment) {
                    baseUrl = "https://login-sa.gamesdk.example/mapi.asmx/";
                } else if (1 == environment) {
                    baseUrl = "https://login-ea.gamesdk.example/mapi.asmx/";
                }
                break;
            // Log group: the same four environments as the login group, and any other value leaves
            // baseUrl null.
            case LOG_START:
            case LOG_LOGIN:
            case LOG_USER_LEVEL:
            case LOG_PAYMENT:
            case AppSdkCodeSet:
                if (4 == environment) {
                    baseUrl = "http://appdata.test.gamesdk.example:800/api/";
                } else if (0 == environment) {
                    baseUrl = "https://appdata.gamesdk.example/api/";
                } else if (2 == environment) {
                    baseUrl = "https://appdata-sa.gamesdk.example/api/";
                } else if (1 == environment) {
                    baseUrl = "https://appdata-ea.gamesdk.example/api/";
                }
                break;
            // Pay-confirm group: every environment other than 4, 1 and 2, including 0, takes the
            // last branch's base.
            case GoogleOrderConfirm:
            case OneStoreOrderConfirm:
                if (4 == environment) {
                    baseUrl = "http://api-paycheck.test.gamesdk.example:800/api/";
                } else if (1 == environment) {
                    baseUrl = "https://paycheck-ea.gamesdk.example/api/";
                } else if (2 == environment) {
                    baseUrl = "https://paycheck-sa.gamesdk.example/api/";
                } else {
                    baseUrl = "https://paycheck-hk.gamesdk.example/api/";
                }
                break;
            // Order group: same fallback as pay-confirm, so 0 and unlisted values share the last
            // branch.
            case OrderAddUrl:
                if (4 == environment) {
                    baseUrl = "http://pay.yy.test.gamesdk.example:800/payment/";
                } else if (1 == environment) {
                    baseUrl = "https://p-m-ea.gamesdk.example/payment/";
                } else if (2 == environment) {
                    baseUrl = "https://p-m-sa.gamesdk.example/payment/";
                } else {
                    baseUrl = "https://pay-yy.gamesdk.example/payment/";
                }
                break;
            // CONFIG and any constant without its own case share the passport bases, with the same
            // else-fallback for 0 and unlisted values.
            case CONFIG:
            default:
                if (4 == environment) {
                    baseUrl = "http://passport.test.gamesdk.example:800/mapi.asmx/";
                } else if (1 == environment) {
                    baseUrl = "https://passport-ea.gamesdk.example/mapi.asmx/";
                } else if (2 == environment) {
                    baseUrl = "https://passport-sa.gamesdk.example/mapi.asmx/";
                } else {
                    baseUrl = "https://passport.gamesdk.example/mapi.asmx/";
                }
                break;
        }
        return baseUrl;
    }
}
