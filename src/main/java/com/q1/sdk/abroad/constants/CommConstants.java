/*
 * Holds the shared codes. They include result and error codes sent to the game, the error-source
 * values that CallbackMgr.onLoginFailed switches on, and login, payment and binding platform
 * numbers and request codes. Several groups reuse the same small numbers, so a value has meaning
 * only within the group it is compared against.
 */
package com.q1.sdk.abroad.constants;

public class CommConstants {

    public static final int REQUEST_CODE_PERMISSION = 0x1024;

    //成功
    public static final int CODE_SUCCESS = 0;

    //MyCard支付未知异常
    public static final int CODE_MYCARD_FAILURE = -10;

    //会话过期
    public static final int CODE_SESSION_INVALID = -11;

    //OneStore不可用
    public static final int CODE_ONESTORE_UNAVAILABLE = 100;
    //Google服务不可用
    public static final int CODE_GOOGLE_SERVICE_UNAVAILABLE = 1003;

    //登录取消
    public static final int CODE_LOGIN_CANCEL = 1001;

    //登录失败
    public static final int CODE_LOGIN_FAILURE = 1002;

    //支付失败
    public static final int CODE_PAY_FAILURE = 2001;


    /**  请求错误来源 */
    // from own server
    public static final int ERROR_FORM_Q1 = 13;
    // from google
    public static final int ERROR_FORM_GOOGLE = 14;
    // from facebook
    public static final int ERROR_FORM_FACEBOOK = 15;

    /** 谷歌商品错误码 */
    //商品不存在
    public static final int CODE_GOOGLE_PAY_GOODS_NOT_EXISTS = 11;
    //无效的client id
    public static final int CODE_GOOGLE_CLIENT_ID_NOT_FOUND = 12;
    /** 登录渠道 */
    //google登录
    public static final int LOGIN_PLATFORM_GOOGLE = 1;
    //facebook登录
    public static final int LOGIN_PLATFORM_FACEBOOK = 2;
    //游客登录
    public static final int LOGIN_PLATFORM_GUEST = 3;

    // Constants of login platform
    public static final int LOGIN_BY_GOOGLE = 1;
    /**
     * LOGIN_BY_* values 1 to 3 equal the LOGIN_PLATFORM_* values for the same platform, yet
     * DefaultLoginCallbackImpl still maps one to the other through a switch.
     */
    public static final int LOGIN_BY_FACEBOOK = 2;
    public static final int LOGIN_BY_GUEST = 3;
    // login by session
    public static final int LOGIN_BY_SESSION = 4;

    // googlePlay支付方式
    public static final int PAY_TYPE_GOOGLE = 1;
    // onestore支付方式
    public static final int PAY_TYPE_ONESTORE = 2;
    // MyCard支付方式
    public static final int PAY_TYPE_MYCARD = 3;

    // 默认登录方式
    public static final int LOGIN_TYPE_DEFAULT = 1;
    // 韩国登录方式
    public static final int LOGIN_TYPE_KOREA = 2;

    // user type
    public static final String USER_TYPE_FACEBOOK = "1";
    /**
     * Same numbers as the BINDING_PLATFORM_* values, but as strings.
     */
    public static final String USER_TYPE_GOOGLE = "2";
    /**验证用户登录接口方式**/
    public static final int BINDING_PLATFORM_GOOGLE = 2;
    /**
     * Binding numbers are not login platform numbers: Facebook is 1 here but 2 in
     * LOGIN_PLATFORM_FACEBOOK.
     */
    public static final int BINDING_PLATFORM_FACEBOOK = 1;

    public static final int GOOGLE_SKU_TYPE_INAPP = 1;
    public static final int GOOGLE_SKU_TYPE_SUBS = 2;

    // Google login request code
    public static final int RC_GOOGLE_SIGN_IN = 9001;

}
