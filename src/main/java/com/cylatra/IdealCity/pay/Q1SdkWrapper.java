/*
 * Thin static layer over the Q1 SDK with no state of its own. Lifecycle and permission calls go to
 * Q1PlatformSDK, and login and session queries go to Q1SdkOpenApi. Role events are packed into
 * EventParams for Q1PlatformSDK, and marketing events are packed into AdParams for the Advertiser
 * singleton. initSdk builds the SDK configuration, including the callback that later receives
 * login, binding and payment results.
 */
package com.cylatra.IdealCity.pay;

import android.app.Activity;
import android.content.Intent;

import com.q1.sdk.Advertiser;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.Q1SdkOpenApi;
import com.q1.sdk.abroad.ad.entity.AdParams;
import com.q1.sdk.abroad.callback.Callback;
import com.q1.sdk.abroad.callback.PermissionCallback;
import com.q1.sdk.abroad.callback.SessionCallback;
import com.q1.sdk.abroad.constants.CommConstants;
import com.q1.sdk.abroad.entity.EventParams;
import com.q1.sdk.abroad.entity.PayParams;
import com.q1.sdk.abroad.entity.SdkConfig;
import com.q1.sdk.abroad.entity.UserInfo;

import java.util.Map;

public class Q1SdkWrapper
{

    public static void initSdk(Activity context, Callback callback)
    {
        // Configures default login, Google payment and logcat output, and registers the callback
        // that receives SDK results.
        Q1PlatformSDK.onCreate(context, new SdkConfig.Builder()
                .loginType(CommConstants.LOGIN_TYPE_DEFAULT)
                .payType(CommConstants.PAY_TYPE_GOOGLE)
                .environment(1)
                .callback(callback)
                .logcat(true)
                .build());
    }

    /**
     * These pass-throughs let the host activity forward results and lifecycle events to the SDK
     * unchanged.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Q1PlatformSDK.onActivityResult(requestCode, resultCode, data);
    }
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        Q1PlatformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    public static void onStart()
    {
        Q1PlatformSDK.onStart();
    }
    public static void onPause()
    {
        Q1PlatformSDK.onPause();
    }
    public static void onResume()
    {
        Q1PlatformSDK.onResume();
    }
    public static void onDestroy()
    {
        Q1PlatformSDK.onDestroy();
    }

    public static void requestPermissions(String rationale, String[] permissions, PermissionCallback callback)
    {
        Q1PlatformSDK.requestPermissions(rationale, permissions, callback);
    }

    /**
     * Takes the integer platform code in the form that getLatestLoginPlatform returns.
     */
    public static void loginWithPlatform(int platformType)
    {
        Q1SdkOpenApi.loginWithPlatform(platformType);
    }

    public static void facebookLogin()
    {
        Q1SdkOpenApi.facebookLogin();
    }

    public static void googleLogin()
    {
        Q1SdkOpenApi.googleLogin();
    }

    public static void startPay(
            String orderItem,
            String roleId,
            String orderNo,
            String orderSign,
            String money,
            String currencyType,
            String userId,
            int serverId)
    {
        // Copies the arguments into PayParams field by field; money stays a string while serverId
        // is an int. Nothing is returned here.
        PayParams payParams = new PayParams();
        payParams.orderItem = orderItem;
        payParams.roleId = roleId;
        payParams.orderSign = orderSign;
        payParams.orderNo = orderNo;
        payParams.money = money;
        payParams.currencyType = currencyType;
        payParams.userId = userId;
        payParams.serverId = serverId;
        Q1PlatformSDK.pay(payParams);
    }

    public static void getLatestSession(SessionCallback callback)
    {
        // Asynchronous: the callback gets either success or failure.
        Q1SdkOpenApi.getLatestSession(callback);
    }

    public static int getLatestLoginPlatform()
    {
        return Q1SdkOpenApi.getLatestLoginPlatform();
    }

    public static UserInfo getCurrentUser()
    {
        return Q1SdkOpenApi.currentUser();
    }


    /**
     * Each role-event method below builds the same EventParams from its five arguments and differs
     * only in the SDK call it makes.
     */
    public static void trackUserLogin(int serverId, String userId, String roleId, String roleName, int roleLevel)
    {
        Q1PlatformSDK.trackUserLogin(buildEventParams(serverId, userId, roleId, roleName, roleLevel));
    }

    public static void trackSelectServer(int serverId, String userId, String roleId, String roleName, int roleLevel)
    {
        Q1PlatformSDK.trackSelectServer(buildEventParams(serverId, userId, roleId, roleName, roleLevel));
    }

    public static void trackCreateRole(int serverId, String userId, String roleId, String roleName, int roleLevel)
    {
        Q1PlatformSDK.trackCreateRole(buildEventParams(serverId, userId, roleId, roleName, roleLevel));
    }

    public static void trackRoleLogin(int serverId, String userId, String roleId, String roleName, int roleLevel)
    {
        Q1PlatformSDK.trackRoleLogin(buildEventParams(serverId, userId, roleId, roleName, roleLevel));
    }

    public static void trackLevelUp(int serverId, String userId, String roleId, String roleName, int roleLevel)
    {
        Q1PlatformSDK.trackLevelUp(buildEventParams(serverId, userId, roleId, roleName, roleLevel));
    }

    public static void trackUpdateBegin()
    {
        Q1PlatformSDK.trackUpdateBegin("");
    }

    public static void trackUpdateEnd()
    {
        Q1PlatformSDK.trackUpdateEnd("");
    }

    public static void trackUpdateError()
    {
        Q1PlatformSDK.trackUpdateError("");
    }

    /**
     * Public so that callers can build EventParams for SDK calls that are not wrapped here.
     */
    public static EventParams buildEventParams(int serverId, String userId, String roleId, String roleName, int roleLevel)
    {
        return new EventParams.Builder()
                .serverId(serverId)
                .userId(userId)
                .roleId(roleId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .build();
    }

    /**
     * Leaves eventName null; it is used for typed ad events, where the Advertiser method chosen
     * names the event.
     */
    private static AdParams createAdParams(String eventToken)
    {
        return buildAdParams(eventToken,null);
    }

    private static AdParams buildAdParams(String eventToken, String eventName)
    {
        AdParams params =  new AdParams();
        params.eventToken = eventToken;
        params.eventName = eventName;
        return params;
    }

    /**
     * Fills the revenue fields on top of the token; Q1SdkAdapter sends the paid amount in USD with
     * the order number.
     */
    public static void trackPayment(String eventToken, double payRevenue, String payCurrency, String orderId)
    {
        AdParams params = createAdParams(eventToken);
        params.payRevenue = payRevenue;
        params.payCurrency = payCurrency;
        params.orderId = orderId;
        Advertiser.getInstance().trackPayment(params);
    }

    public static void trackCompleteRegistration(String eventToken, String registrationMethod)
    {
        AdParams params = createAdParams(eventToken);
        params.registrationMethod = registrationMethod;
        Advertiser.getInstance().trackCompleteRegistration(params);
    }

    public static void trackInstallApp(String eventToken)
    {
        AdParams params = createAdParams(eventToken);
        Advertiser.getInstance().trackInstallApp(params);
    }

    /**
     * Maps to the Advertiser method trackAdd2Card. The price is a double parsed by the caller.
     */
    public static void trackAddToCart(String eventToken, String contentData, String contentId, String contentType, String payCurrency, double price)
    {
        AdParams params = createAdParams(eventToken);
        params.contentData = contentData;
        params.contentId = contentId;
        params.contentType = contentType;
        params.payCurrency = payCurrency;
        params.price = price;
        Advertiser.getInstance().trackAdd2Card(params);
    }

    public static void trackCompleteTutorial(String eventToken, String contentData, String contentId, boolean success)
    {
        AdParams params = createAdParams(eventToken);
        params.contentData = contentData;
        params.contentId = contentId;
        params.success = success;
        Advertiser.getInstance().trackCompleteTutorial(params);
    }

    public static void trackUnlockAchievement(String eventToken, String description)
    {
        AdParams params = createAdParams(eventToken);
        params.description = description;
        Advertiser.getInstance().trackUnlockAchievement(params);
    }

    /**
     * A named event with no extra parameters; the params map is passed as null.
     */
    public static void trackEvent(String eventToken, String eventName)
    {
        trackEventWithParams(eventToken, eventName, null);
    }

    /**
     * Unlike the typed trackers, the event name is set here, and an optional string map travels in
     * adParams.params.
     */
    public static void trackEventWithParams(String eventToken, String eventName, Map<String,String> params)
    {
        AdParams adParams = buildAdParams(eventToken, eventName);
        adParams.params = params;
        Advertiser.getInstance().trackEvent(adParams);
    }

    /**
     * Each helper here fixes the event name and takes the token from the caller; e.g.
     * trackLevelB(token) sends that token with "LEVEL_B".
     */
    public static void trackLevelA(String eventToken) {
        trackEvent(eventToken, "LEVEL_A");
    }
    public static void trackLevelB(String eventToken) {
        trackEvent(eventToken, "LEVEL_B");
    }
    public static void trackLevelC(String eventToken) {
        trackEvent(eventToken, "LEVEL_C");
    }
    public static void trackLevelD(String eventToken) {
        trackEvent(eventToken, "LEVEL_D");
    }
    public static void trackLevelE(String eventToken) {
        trackEvent(eventToken, "LEVEL_E");
    }
    /**
     * The PAYTIME helpers follow the same pattern and are fired from the payTime sub-events in
     * Q1SdkAdapter.trackEvent.
     */
    public static void trackPayTimeA(String eventToken) {
        trackEvent(eventToken, "PAYTIME_A");
    }
    public static void trackPayTimeB(String eventToken) {
        trackEvent(eventToken, "PAYTIME_B");
    }
    public static void trackPayTimeC(String eventToken) {
        trackEvent(eventToken, "PAYTIME_C");
    }
    public static void trackPayTimeD(String eventToken) {
        trackEvent(eventToken, "PAYTIME_D");
    }
    public static void trackPayTimeE(String eventToken) {
        trackEvent(eventToken, "PAYTIME_E");
    }
    public static void trackBattleA(String eventToken) {
        trackEvent(eventToken, "BATTLE_A");
    }
    public static void trackBattleB(String eventToken) {
        trackEvent(eventToken, "BATTLE_B");
    }
    public static void trackBattleC(String eventToken) {
        trackEvent(eventToken, "BATTLE_C");
    }
    public static void trackBattleD(String eventToken) {
        trackEvent(eventToken, "BATTLE_D");
    }
    public static void trackBattleE(String eventToken) {
        trackEvent(eventToken, "BATTLE_E");
    }
    public static void trackBattleF(String eventToken) {
        trackEvent(eventToken, "BATTLE_F");
    }
    /**
     * Adding a milestone means adding a helper like this and a matching subEventName branch in
     * Q1SdkAdapter.trackEvent.
     */
    public static void trackBattleG(String eventToken) {
        trackEvent(eventToken, "BATTLE_G");
    }

}
