/*
 * Builds the parameter map for each SDK server call and hands it to RequestExecutor. Each method
 * gathers game, channel and device values from MetaDataUtils and DeviceUtils. It takes one
 * timestamp that goes both into the map and into an MD5 signature keyed with the app key, then
 * sends the map. Most calls go out through RequestExecutor.sendRequest as GET query strings, with
 * the callback's start, result and finish run on the UI thread. The two order confirmations go
 * through sendSignedRequest and sendRequestAsync as retried JSON POSTs instead.
 */
package com.q1.sdk.a.network;

import android.text.TextUtils;

import bolts.CancellationTokenSource;

import com.q1.sdk.abroad.callback.DefaultLoginCallbackImpl;
import com.q1.sdk.abroad.callback.DefaultRequestCallback;
import com.q1.sdk.abroad.callback.RequestCallback;
import com.q1.sdk.abroad.constants.CommConstants;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.entity.BaseRespEntity;
import com.q1.sdk.abroad.entity.BindingEntity;
import com.q1.sdk.abroad.entity.ConfigEntity;
import com.q1.sdk.abroad.entity.LoginEntity;
import com.q1.sdk.abroad.entity.OrderEntity;
import com.q1.sdk.abroad.entity.TokenEntity;
import com.q1.sdk.abroad.util.DateUtils;
import com.q1.sdk.abroad.util.DeviceUtils;
import com.q1.sdk.abroad.util.DigestUtils;
import com.q1.sdk.abroad.util.MetaDataUtils;
import com.q1.sdk.abroad.util.UserSessionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求的接口
 */
public class ApiRequests {

    /**
     * 获取SDK启动配置。
     *
     * @param defaultRequestCallback callback
     */
    public static void getConfig(final DefaultRequestCallback<ConfigEntity> defaultRequestCallback) {
        Map<String, Object> paraMap = new HashMap<>();
        // The same time value must go into both the map and the signature; reading the clock twice
        // could let them differ by a tick.
        String time = DateUtils.getCurrentTimestamp();
        paraMap.put("GameID", MetaDataUtils.getAppId());
        paraMap.put("PID", MetaDataUtils.getPid());
        paraMap.put("Language", DeviceUtils.getLocaleString());
        paraMap.put("UUID", DeviceUtils.getUuid());
        paraMap.put("time", time);
        // IsAD is 1 when a Radid value is configured and 0 when it is null or empty, since
        // TextUtils.isEmpty covers both.
        paraMap.put("IsAD", !TextUtils.isEmpty(MetaDataUtils.getRadId()) ? 1 : 0);
        // The signature is MD5 over app id, UUID, time and app key joined with no separators; for
        // example ids G and U, time T and key K give md5 of "GUTK".
        String sign = DigestUtils.md5(MetaDataUtils.getAppId() + DeviceUtils.getUuid() + time + MetaDataUtils.getAppKey());
        paraMap.put("sign", sign);
        // A fresh token source is made here, so no caller can cancel this request.
        RequestExecutor.sendRequest(ApiUrls.ApiEndpoint.CONFIG, paraMap, defaultRequestCallback, new CancellationTokenSource());
    }

    /**
     * 登录。传递用户名和密码。
     *
     * @param account  userName
     * @param password password
     */
    public static void login(String account, String password, DefaultRequestCallback<LoginEntity> requestCallback, CancellationTokenSource cancellationTokenSource) {
        Map<String, Object> paraMap = new HashMap<>();
        String gameId = MetaDataUtils.getAppId();
        String key = MetaDataUtils.getAppKey();
        // PID is converted with String.valueOf here, while the other methods put the getPid value
        // as returned.
        String pid = String.valueOf(MetaDataUtils.getPid());
        String radId = MetaDataUtils.getRadId();
        String rsId = MetaDataUtils.getRsId();
        String uuid = DeviceUtils.getUuid();
        String time = DateUtils.getCurrentTimestamp();
        paraMap.put("GameID", gameId);
        paraMap.put("PID", pid);
        paraMap.put("Radid", radId);
        paraMap.put("Rsid", rsId);
        paraMap.put("UUID", uuid);
        paraMap.put("time", time);
        String sign;
        // A non-empty account signs in with credentials; a null or empty one takes the else
        // branch, which sends empty username and Password and leaves both out of the signature.
        if (!TextUtils.isEmpty(account)) {
            paraMap.put("username", account);
            // 需要对密码进行加密
            String encryptedPassword = DigestUtils.sha1(password);
            paraMap.put("Password", encryptedPassword);
            // The SHA-1 digest, not the plain password, goes into the signature, so the signed
            // value matches exactly what is sent as Password.
            sign = gameId + uuid + account + encryptedPassword + time + key;
        } else {
            account = "";
            paraMap.put("username", account);
            paraMap.put("Password", account);
            sign = gameId + uuid + time + key;
        }
        // Both branches end here so the chosen string is hashed once with MD5.
        sign = DigestUtils.md5(sign);
        // Userbind is always sent as 0 and is not part of the signature.
        paraMap.put("Userbind", "0");
        paraMap.put("sign", sign);
        RequestExecutor.sendRequest(ApiUrls.ApiEndpoint.LOGIN, paraMap, requestCallback, cancellationTokenSource);
    }

    /**
     * 设置订单号标记
     *
     * @param channelId 渠道号:1=GooglePlay 2=OneStore 3=MyCard;
     */
    public static void addOrder(int channelId, int serverId, String userId, String actorId, String payNum, String orderItem,
                                String orderNo, String orderSign, String currency, DefaultRequestCallback<OrderEntity> defaultRequestCallback, CancellationTokenSource cancellationTokenSource) {
        Map<String, Object> paraMap = new HashMap<>();
        String bankCode;
        // The two matching channel constants each get their own bankcode; every other channelId,
        // including unknown values, falls back to the last code.
        if (channelId == CommConstants.PAY_TYPE_ONESTORE) {
            bankCode = "onestore";
        } else if (channelId == CommConstants.PAY_TYPE_MYCARD) {
            bankCode = "mycard";
        } else {
            bankCode = "googleplay";
        }
        paraMap.put("GameID", MetaDataUtils.getAppId());
        paraMap.put("PID", MetaDataUtils.getPid());
        paraMap.put("UserID", userId);
        paraMap.put("actorId", actorId);
        paraMap.put("PayNum", payNum);
        paraMap.put("bankcode", bankCode);
        paraMap.put("jsoncallback", "json");
        paraMap.put("OrderItem", orderItem);
        paraMap.put("OrderNO", orderNo);
        paraMap.put("OrderSign", orderSign);
        paraMap.put("serverid", serverId);
        paraMap.put("CurrencyType", currency);
        String time = DateUtils.getCurrentTimestamp();
        paraMap.put("time", time);
        // The signature covers only userId followed by the app key; order number, amount, currency
        // and time are sent but changing them does not change the signature.
        String signString = userId + MetaDataUtils.getAppKey();
        String sign = DigestUtils.md5(signString);
        paraMap.put("sign", sign);
        RequestExecutor.sendRequest(ApiUrls.ApiEndpoint.OrderAddUrl, paraMap, defaultRequestCallback, cancellationTokenSource);
    }

    /**
     * Shared by both order confirmations: builds a map with the purchase data, its data signature
     * and ext, signs it, and sends it through sendRequestAsync, which posts it as JSON with
     * retries and reports on the UI thread.
     */
    private static void sendSignedRequest(ApiUrls.ApiEndpoint apiEndpoint, String purchaseData, String datasign, String ext, RequestCallback<BaseRespEntity> requestCallback, CancellationTokenSource cancellationTokenSource) {
        HashMap<String, Object> map = new HashMap<>();
        String time = DateUtils.getCurrentTimestamp();
        map.put("GameID", MetaDataUtils.getAppId());
        map.put("PID", MetaDataUtils.getPid());
        map.put("purchasedata", purchaseData);
        map.put("datasign", datasign);
        map.put("ext", ext);
        map.put("time", time);
        String sign;
        // In the test environment a fixed literal replaces the configured pay key, so signatures
        // made there differ from those made with the real key.
        String payKey = Q1Sdk.getInstance().isTestEnvironment() ? "12345678" : MetaDataUtils.getPayKey();
        // The sign string lists key=value pairs in alphabetical key order joined by &, then the
        // bare pay key; datasign D, ext E, game G, data P, time T and key K give
        // datasign=D&ext=E&gameid=G&purchasedata=P&time=T&K. Note lowercase gameid here while the
        // map key is GameID.
        sign = String.format("datasign=%s&ext=%s&gameid=%s&purchasedata=%s&time=%s&%s", datasign, ext, MetaDataUtils.getAppId(), purchaseData, time, payKey);
        sign = DigestUtils.md5(sign);
        map.put("sign", sign);
        // This path gets no sdk_version, which only sendGetRequest adds.
        RequestExecutor.sendRequestAsync(apiEndpoint, map, requestCallback, cancellationTokenSource);
    }

    /**
     * 向应用平台确认订单
     *
     * @param purchaseData 购买的信息
     * @param datasign     数据加密的签名
     * @param ext          扩展信息
     */
    public static void confirmOneStoreOrder(String purchaseData, String datasign, String ext, DefaultRequestCallback<BaseRespEntity> requestCallback, CancellationTokenSource cancellationTokenSource) {
        // Only the endpoint differs from confirmGoogleOrder.
        sendSignedRequest(ApiUrls.ApiEndpoint.OneStoreOrderConfirm, purchaseData, datasign, ext, requestCallback, cancellationTokenSource);
    }

    /**
     * Any RequestCallback is accepted here, because sendRequestAsync never calls setCmd the way
     * sendRequest does.
     */
    public static void confirmGoogleOrder(String purchaseData, String datasign, String ext, RequestCallback<BaseRespEntity> requestCallback, CancellationTokenSource cancellationTokenSource) {
        sendSignedRequest(ApiUrls.ApiEndpoint.GoogleOrderConfirm, purchaseData, datasign, ext, requestCallback, cancellationTokenSource);
    }

    /**
     * 用户登录
     *
     * @param appId        APPID
     * @param token        Token
     * @param userType     用户类型
     * @param openId       openId
     * @param requestCallback RequestCallback
     */
    public static void userLogOn(String appId, String token, String userType, String openId, final DefaultLoginCallbackImpl requestCallback, CancellationTokenSource cancellationTokenSource) {
        Map<String, Object> paraMap = new HashMap<>();
        String time = DateUtils.getCurrentTimestamp();
        paraMap.put("GameID", MetaDataUtils.getAppId());
        paraMap.put("UUID", DeviceUtils.getUuid());
        paraMap.put("UserType", userType);
        paraMap.put("APPID", appId);
        paraMap.put("Token", token);
        paraMap.put("OpenID", openId);
        // Ext is always sent empty and, like Radid, Rsid and PID, stays out of the signature.
        paraMap.put("Ext", "");
        paraMap.put("Radid", MetaDataUtils.getRadId());
        paraMap.put("Rsid", MetaDataUtils.getRsId());
        paraMap.put("PID", MetaDataUtils.getPid());
        paraMap.put("time", time);
        // Signature order is game id, UUID, userType, appId, token, openId, time, app key;
        // bindUser builds the identical string, so the two must change together.
        String signString = MetaDataUtils.getAppId() + DeviceUtils.getUuid() + userType + appId + token + openId + time + MetaDataUtils.getAppKey();
        String sign = DigestUtils.md5(signString);
        paraMap.put("sign", sign);
        RequestExecutor.sendRequest(ApiUrls.ApiEndpoint.MGJUserLogOn, paraMap, requestCallback, cancellationTokenSource);
    }

    /**
     * 用户绑定
     *
     * @param appId        APPID
     * @param token        token
     * @param openId       openId
     * @param userType     用户类型
     * @param replace      是否覆盖
     * @param callback RequestCallback
     */
    public static void bindUser(String appId, String token, String openId, String userType, boolean replace, DefaultRequestCallback<BindingEntity> callback, CancellationTokenSource cancellationTokenSource) {
        Map<String, Object> paraMap = new HashMap<>();
        String time = DateUtils.getCurrentTimestamp();
        String signString;
        paraMap.put("GameID", MetaDataUtils.getAppId());
        paraMap.put("UUID", DeviceUtils.getUuid());
        paraMap.put("UserType", userType);
        // IsReplace is sent only when replace is true; when false the key is absent rather than 0,
        // and it never enters the signature.
        if (replace) {
            paraMap.put("IsReplace", 1);
        }
        paraMap.put("APPID", appId);
        paraMap.put("Token", token);
        // LoginToken carries the stored session from UserSessionUtils; it is sent but not signed.
        paraMap.put("LoginToken", UserSessionUtils.getSession());
        paraMap.put("OpenID", openId);
        paraMap.put("Ext", "");
        paraMap.put("Radid", MetaDataUtils.getRadId());
        paraMap.put("Rsid", MetaDataUtils.getRsId());
        paraMap.put("PID", MetaDataUtils.getPid());
        paraMap.put("time", time);
        // Same formula as userLogOn; neither LoginToken nor IsReplace is included.
        signString = MetaDataUtils.getAppId() + DeviceUtils.getUuid() + userType + appId + token + openId + time + MetaDataUtils.getAppKey();
        String sign = DigestUtils.md5(signString);
        paraMap.put("sign", sign);
        RequestExecutor.sendRequest(ApiUrls.ApiEndpoint.MGJUserBind, paraMap, callback, cancellationTokenSource);
    }

    /**
     * 刷新 token
     *
     * @param requestCallback RequestCallback
     */
    public static void refreshToken(DefaultRequestCallback<TokenEntity> requestCallback) {
        Map<String, Object> paraMap = new HashMap<>();
        String time = DateUtils.getCurrentTimestamp();
        paraMap.put("GameID", MetaDataUtils.getAppId());
        paraMap.put("PID", MetaDataUtils.getPid());
        paraMap.put("Language", DeviceUtils.getLocaleString());
        paraMap.put("UUID", DeviceUtils.getUuid());
        paraMap.put("time", time);
        // The session token goes in as Token but stays out of the signature, which uses the same
        // game id, UUID, time and key formula as getConfig.
        paraMap.put("Token", UserSessionUtils.getSession());
        String signString = MetaDataUtils.getAppId() + DeviceUtils.getUuid() + time + MetaDataUtils.getAppKey();
        String sign = DigestUtils.md5(signString);
        paraMap.put("sign", sign);
        // Like getConfig, this uses its own token source, so it cannot be cancelled from outside.
        RequestExecutor.sendRequest(ApiUrls.ApiEndpoint.MRefreshToken, paraMap, requestCallback, new CancellationTokenSource());
    }
}
