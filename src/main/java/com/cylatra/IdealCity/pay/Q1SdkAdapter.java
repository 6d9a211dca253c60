/*
 * Bridges the Unity game and the Q1 SDK on Android. Game requests arrive as JSONObject calls
 * through the PlatformAdapter methods. Results go back as JSON strings to the GameManager object's
 * OnGameSDKCallBack through UnityPlayer.UnitySendMessage, each tagged with a callBackHandle. Login
 * and binding run through SDK session calls and the SDK callback object, with sessions handed to
 * GameSdkClient and success reported from handleLoginResponse. Payments run one at a time:
 * enqueueOrder queues order JSON, processNextOrder starts the head, and the success or failure
 * report clears payInProgress and starts the next. init must run before the other paths, since it
 * sets the activity and creates the order queue.
 */
package com.cylatra.IdealCity.pay;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.q1.lust.R;
import com.q1.sdk.Q1SdkOpenApi;
import com.q1.sdk.abroad.callback.Callback;
import com.q1.sdk.abroad.callback.DefaultCallbackImpl;
import com.q1.sdk.abroad.callback.PermissionCallback;
import com.q1.sdk.abroad.callback.SessionCallback;
import com.q1.sdk.abroad.constants.CommConstants;
import com.q1.sdk.abroad.entity.BindingResult;
import com.q1.sdk.abroad.entity.LoginResult;
import com.q1.sdk.abroad.entity.PaymentResult;
import com.q1.sdk.abroad.entity.UserInfo;
import com.cylatra.simplecropview.CropManager;
import com.unity3d.player.UnityPlayer;

import game.sdk.common.PlatformAdapter;
import game.sdk.common.SignUtil;
import game.sdk.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared instance carries login, binding and payment state between the calls from the
 * game and the asynchronous SDK callbacks.
 */
public class Q1SdkAdapter implements PlatformAdapter
{

    /**
     * Serves both as the adapter name returned by getName and as the log tag.
     */
    private String TAG = "Q1SDKAdapter";
    /**
     * Created lazily by getInstance; every caller shares this one object and its fields.
     */
    private static Q1SdkAdapter instance = null;
    private Activity activity = null;
    /**
     * The callBack value of the order being paid; it is echoed back only in PayResult failure
     * messages.
     */
    private String callbackInfo = "";
    private String pushDeviceToken = "";
    /**
     * orderNo and payAmount are set by startPayment and read by onPaymentCallback for revenue
     * tracking. payAmount starts as "0" so that it parses as a double.
     */
    private String orderNo = "";
    private String payAmount = "0";
    /**
     * Account id from the last successful handleLoginResponse; CreateRole tracking uses it instead
     * of the event's accountId.
     */
    private String userId = "";
    /**
     * Platform of the last accepted bindAccount request, echoed in each BindingResult message;
     * platformLogin does not change it.
     */
    private String platform = "facebook";

    /**
     * First-in, first-out queue of orders waiting to pay. It is null until init creates it, so
     * enqueueOrder must not run before init.
     */
    private ArrayList<JSONObject> pendingOrders;
    /**
     * True from startPayment until sendPaySuccess or sendPayFailure; while it is set, enqueueOrder
     * only queues.
     */
    private boolean payInProgress = false;

    private Q1SdkAdapter()
    {
    }

    public static Q1SdkAdapter getInstance()
    {
        if(instance == null)
        {
            instance = new Q1SdkAdapter();
        }
        return instance;
    }

    @Override
    public String getName()
    {
        return TAG;
    }

    @Override
    public void login(JSONObject data)
    {
        // Reuses the SDK's stored session when there is one; otherwise it falls back to an
        // interactive login with the platform used last, whose result arrives in onLoginCallback.
        Q1SdkWrapper.getLatestSession(new SessionCallback() {
            @Override
            public void success(String session)
            {
                // The session string passed in is not used; the session is read from the SDK's
                // current user instead.
                UserInfo user = Q1SdkWrapper.getCurrentUser();
                GameSdkClient.getInstance().login(user.getSession());
            }

            @Override
            public void failure(int code, String message)
            {
                Q1SdkWrapper.loginWithPlatform(Q1SdkWrapper.getLatestLoginPlatform());
            }
        });
    }

    @Override
    public void pay(JSONObject data)
    {
        // Only hands the request to GameSdkClient; the SDK purchase itself is started only by
        // startPayment, which is reached through enqueueOrder.
        GameSdkClient.getInstance().createOrder(activity, data);
    }

    @Override
    public void onStop()
    {
    }

    @Override
    public void bindAccount(JSONObject data)
    {
        int bindingType;
        // Only "facebook" and "google" are handled. Any other value, or a missing key, returns
        // without an SDK call, so no BindingResult is ever sent for it.
        String type = data.optString("platform");
        if (type.equals("facebook"))
        {
            // Recorded before the SDK call so the later binding callback can report which platform
            // the result belongs to.
            platform = "facebook";
            bindingType = CommConstants.BINDING_PLATFORM_FACEBOOK;
        }
        else if(type.equals("google"))
        {
            platform = "google";
            bindingType = CommConstants.BINDING_PLATFORM_GOOGLE;
        }
        else
            return;

        Q1SdkOpenApi.binding(bindingType);
    }

    @Override
    public void onRestart()
    {
    }

    @Override
    public void switchAccount(JSONObject data)
    {
    }

    @Override
    public void showUserCenter(JSONObject data)
    {
    }

    @Override
    public void share(JSONObject data)
    {
    }

    @Override
    public void openCustomerService(JSONObject data)
    {
    }

    @Override
    public void showAd(JSONObject data)
    {
    }

    @Override
    public void rateApp(JSONObject data)
    {
    }

    @Override
    public void openUrl(JSONObject data)
    {
    }

    @Override
    public void cropImage(JSONObject data)
    {
        // Image cropping is handled entirely by CropManager, which is initialised in init and also
        // receives activity and permission results.
        CropManager.getInstance().startCrop(data);
    }

    @Override
    public void queryProducts(JSONObject data)
    {
    }

    @Override
    public void restorePurchases(JSONObject data)
    {
    }

    @Override
    public void submitRoleInfo(JSONObject data)
    {
    }

    @Override
    public void copyToClipboard(JSONObject data)
    {
    }

    @Override
    public void platformLogin(JSONObject data)
    {
        // This local variable shadows the platform field, so a login does not change the platform
        // reported in BindingResult. Values other than facebook and google do nothing.
        String platform = data.optString("platform");
        if (platform.equals("facebook"))
        {
            Q1SdkWrapper.facebookLogin();
        }
        else if (platform.equals("google"))
        {
            Q1SdkWrapper.googleLogin();
        }
    }

    @Override
    public void requestReview(JSONObject data)
    {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {

    }

    @Override
    public void exitGame()
    {
        // Asks for confirmation with localised text before exiting.
        ConfirmDialog mDialog = new ConfirmDialog(activity, R.style.dialog,
                SignUtil.getString(activity, R.string.IC_EXIT_CONTENT),
                new ConfirmDialog.OnCloseListener() {
                    @Override
                    public void onClose(Dialog dialog, boolean confirm) {
                        // The dialog is dismissed in both branches; the activity is finished only
                        // when the user confirms.
                        dialog.dismiss();
                        if (confirm) {
                            UnityPlayer.currentActivity.finish();
                        }
                    }
                });
        mDialog.setConfirmText(SignUtil.getString(activity, R.string.IC_OK));
        mDialog.setCancelText(SignUtil.getString(activity, R.string.IC_CANCEL));
        mDialog.show();
    }

    @Override
    public void onNewIntent(Intent i)
    {
    }

    @Override
    public void handleMessage(String s)
    {
    }

    @Override
    public void logout(JSONObject data)
    {
    }

    @Override
    public void init(Activity context)
    {
        // The activity and queue are set first, because the payment and dialog paths use them and
        // the SDK callbacks can only start after initSdk.
        activity = context;
        pendingOrders = new ArrayList<JSONObject>();

        // callback is built by a field initializer when the instance is created, so it already
        // exists when it is passed here.
        Q1SdkWrapper.initSdk(context, callback);
        Q1SdkWrapper.trackInstallApp("mtmuv6");

        // Asks for storage and phone-state permissions once at start-up; the results are only
        // logged.
        requestStoragePermissions();

        CropManager.getInstance().init(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Each result goes to both CropManager and the SDK, so each can pick out its own request
        // codes.
        CropManager.getInstance().onActivityResult(requestCode, resultCode, data);

        Q1SdkWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        CropManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

        Q1SdkWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause()
    {
        Q1SdkWrapper.onPause();
    }

    @Override
    public void onStart()
    {
        Q1SdkWrapper.onStart();
    }

    @Override
    public void onResume()
    {
        Q1SdkWrapper.onResume();
    }

    @Override
    public void onDestroy()
    {
        Q1SdkWrapper.onDestroy();
    }

    @Override
    public void requestPushDeviceToken(String s)
    {
        // The argument is ignored. The reply carries the stored pushDeviceToken and goes out
        // through SignUtil.sendToGame rather than UnitySendMessage.
        JSONObject data = new JSONObject();
        try
        {
            data.put("callBackHandle", "PushDeviceTokenCallback");
            data.put("PushDeviceToken", pushDeviceToken);
            SignUtil.sendToGame(data.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void trackEvent(JSONObject data)
    {
        String subEventName = data.optString("subEventName");
        JSONObject customData = data.optJSONObject("data");
        // data may arrive either as a nested object or as a JSON string. The string form is parsed
        // here; if parsing fails, customData stays null.
        if(customData == null && !data.optString("data").isEmpty())
        {
            try
            {
                customData = new JSONObject(data.optString("data"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        // The role events read customData. zoneId defaults to "0", and a non-numeric zoneId makes
        // Integer.parseInt throw NumberFormatException out of this method.
        if("ClickEnterGame".equals(subEventName))
        {
            // Server selection is tracked with only the server id; the user and role fields are
            // empty and the level is 0.
            int serverId = Integer.parseInt(customData.optString("zoneId", "0"));
            String userId = "";
            String roleId = "";
            String roleName = "";
            int roleLevel = 0;
            Q1SdkWrapper.trackSelectServer(serverId, userId, roleId, roleName, roleLevel);
        }
        else if ("CreateRole".equals(subEventName))
        {
            int serverId = Integer.parseInt(customData.optString("zoneId", "0"));
            customData.optString("accountId");
            String roleId = customData.optString("roleId");
            String roleName = customData.optString("roleName");
            int roleLevel = customData.optInt("roleLevel");
            // 使用登录时记录的用户ID
            Q1SdkWrapper.trackCreateRole(serverId, this.userId, roleId, roleName, roleLevel);
            // Creating a role also records a completed registration and the LEVEL_A ad event.
            Q1SdkWrapper.trackCompleteRegistration("", "completeRegistration");
            Q1SdkWrapper.trackLevelA("m1vvrl");
        }
        else if ("LoginRole".equals(subEventName))
        {
            int serverId = Integer.parseInt(customData.optString("zoneId", "0"));
            // Unlike CreateRole, role login takes the account id from the event data, not from the
            // stored login id.
            String userId = customData.optString("accountId");
            String roleId = customData.optString("roleId");
            String roleName = customData.optString("roleName");
            int roleLevel = customData.optInt("roleLevel");
            Q1SdkWrapper.trackRoleLogin(serverId, userId, roleId, roleName, roleLevel);
        }
        else if ("LevelUp".equals(subEventName))
        {
            int serverId = Integer.parseInt(customData.optString("zoneId", "0"));
            String userId = customData.optString("accountId");
            String roleId = customData.optString("roleId");
            String roleName = customData.optString("roleName");
            int roleLevel = customData.optInt("roleLevel");
            Q1SdkWrapper.trackLevelUp(serverId, userId, roleId, roleName, roleLevel);
            // Every level-up also records an achievement whose description is a fixed prefix plus
            // the level, e.g. level 7 gives "解锁7级".
            Q1SdkWrapper.trackUnlockAchievement("", "解锁" + roleLevel + "级");

            // Only levels 6, 11, 16 and 21 fire an extra milestone (LEVEL_B to LEVEL_E); a level
            // such as 7 fires none.
            if(roleLevel == 6) {
                Q1SdkWrapper.trackLevelB("s2qgbm");
            }
            else if(roleLevel == 11) {
                Q1SdkWrapper.trackLevelC("t3o6dd");
            }
            else if(roleLevel == 16) {
                Q1SdkWrapper.trackLevelD("i0nuzv");
            }
            else if(roleLevel == 21) {
                Q1SdkWrapper.trackLevelE("vtqiko");
            }
        }
        else if ("CompletedTutorial".equals(subEventName))
        {
            Q1SdkWrapper.trackCompleteTutorial("", "欲望之都新手引导教程", "2015", true);
        }
        else if("payTimeA".equals(subEventName))
        {
            // Each payTime and battle sub-event maps one-to-one to a named ad event with its own
            // fixed token and needs no customData.
            Q1SdkWrapper.trackPayTimeA("7tam42");
        }
        else if("payTimeB".equals(subEventName))
        {
            Q1SdkWrapper.trackPayTimeB("y6j66s");
        }
        else if("payTimeC".equals(subEventName))
        {
            Q1SdkWrapper.trackPayTimeC("ew1ist");
        }
        else if("payTimeD".equals(subEventName))
        {
            Q1SdkWrapper.trackPayTimeD("dumbjz");
        }
        else if("payTimeE".equals(subEventName))
        {
            Q1SdkWrapper.trackPayTimeE("ej3dvk");
        }
        else if("battleA".equals(subEventName))
        {
            Q1SdkWrapper.trackBattleA("v7357q");
        }
        else if("battleB".equals(subEventName))
        {
            Q1SdkWrapper.trackBattleB("ve7l92");
        }
        else if("battleC".equals(subEventName))
        {
            Q1SdkWrapper.trackBattleC("qpkvlr");
        }
        else if("battleD".equals(subEventName))
        {
            Q1SdkWrapper.trackBattleD("6c318k");
        }
        else if("battleE".equals(subEventName))
        {
            Q1SdkWrapper.trackBattleE("gdkgqw");
        }
        else if("battleF".equals(subEventName))
        {
            Q1SdkWrapper.trackBattleF("geeqn2");
        }
        else if("battleG".equals(subEventName))
        {
            Q1SdkWrapper.trackBattleG("ynn7fv");
        }

        // 更新事件
        else if("BeginUpdate".equals(subEventName))
        {
            Q1SdkWrapper.trackUpdateBegin();
        }
        else if("EndUpdate".equals(subEventName))
        {
            Q1SdkWrapper.trackUpdateEnd();
        }
        else if("UpdateF".equals(subEventName))
        {
            // Any subEventName not matched above is ignored without error.
            Q1SdkWrapper.trackUpdateError();
        }
    }

    public void handleLoginResponse(String message)
    {
        try
        {
            // Expects {"code":..., "user":...}, where code 1 means success. A missing code, or a
            // missing user on success, throws JSONException, which is only printed, so Unity gets
            // no LoginResult.
            JSONObject data = new JSONObject(message);

            int result = data.getInt("code");
            if (result == 1)
            {
                String uId = data.getString("user");

                // Kept for later CreateRole tracking, which has no account id of its own.
                userId = uId;

                // Logged with server 0 and empty role fields.
                Q1SdkWrapper.trackUserLogin(0, uId, "", "", 0);

                // This is the only place that reports a successful login (result 1) to Unity.
                sendLoginResult(1, uId, "");
            }
            else
            {
                sendLoginResult(0, "", data.optString("message"));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * SDK event handler passed to initSdk. Each override first runs the default implementation and
     * logs the result, then reports to Unity.
     */
    private Callback callback = new DefaultCallbackImpl()
    {
        @Override
        public void onLoginCallback(LoginResult loginResult)
        {
            super.onLoginCallback(loginResult);
            Log.d(TAG, "onLoginCallback() called with: loginResult = [" + loginResult + "]");

            // A successful SDK login is not yet reported to Unity here; its session goes to
            // GameSdkClient, and success is reported only from handleLoginResponse.
            if (loginResult.getResult() == CommConstants.CODE_SUCCESS)
            {
                UserInfo userInfo = loginResult.getUserInfo();
                GameSdkClient.getInstance().login(userInfo.getSession());
            }
            else
            {
                sendLoginResult(0, "", loginResult.getMessage());
            }
        }

        @Override
        public void onBindingCallback(BindingResult bindingResult)
        {
            super.onBindingCallback(bindingResult);
            Log.d(TAG, "onBindingCallback() called with: bindingResult = [" + bindingResult + "]");

            if (bindingResult.getResult() == CommConstants.CODE_SUCCESS)
            {
                // Success is followed by a session fetch. The current user's openInfo
                // "usertypelist" is then sent back as bindAccount.
                Q1SdkWrapper.getLatestSession(new SessionCallback()
                {
                    @Override
                    public void success(String session)
                    {
                        UserInfo user = Q1SdkWrapper.getCurrentUser();
                        String openInfo = user.getOpenInfo();
                        JSONObject object = new JSONObject();
                        try
                        {
                            // If openInfo is not valid JSON, the exception skips every put, so
                            // Unity receives "{}" without a callBackHandle.
                            JSONObject obj = new JSONObject(openInfo);
                            String bindAccount = obj.optString("usertypelist");

                            object.put("callBackHandle", "BindingResult");
                            object.put("platform", platform);
                            object.put("result", 1);
                            object.put("bindAccount", bindAccount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UnityPlayer.UnitySendMessage("GameManager", "OnGameSDKCallBack", object.toString());
                    }

                    @Override
                    public void failure(int code, String message)
                    {
                        JSONObject object = new JSONObject();
                        try
                        {
                            object.put("callBackHandle", "BindingResult");
                            object.put("platform", platform);
                            object.put("result", 0);
                            object.put("errorMsg", message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UnityPlayer.UnitySendMessage("GameManager", "OnGameSDKCallBack", object.toString());
                    }
                });
            }
            else
            {
                JSONObject object = new JSONObject();
                try
                {
                    object.put("callBackHandle", "BindingResult");
                    object.put("platform", platform);
                    object.put("result", 0);
                    // errorMsg joins the SDK message and code; e.g. message "X" with result 3
                    // gives "X errorCode:3".
                    object.put("errorMsg", bindingResult.getMessage() + " errorCode:" + bindingResult.getResult());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UnityPlayer.UnitySendMessage("GameManager", "OnGameSDKCallBack", object.toString());
            }
        }

        @Override
        public void onPaymentCallback(PaymentResult paymentResult)
        {
            super.onPaymentCallback(paymentResult);
            Log.d(TAG, "onPaymentCallback() called with: paymentResult = [" + paymentResult + "]");

            if (paymentResult.getResult() == CommConstants.CODE_SUCCESS)
            {
                // orderNo and payAmount belong to the order started by startPayment; payInProgress
                // lets only one payment start at a time. A payNum of "4.99" is tracked as revenue
                // 4.99 USD.
                Q1SdkWrapper.trackPayment("74ldkg", Double.parseDouble(payAmount), "USD", orderNo);

                sendPaySuccess();
            }
            else
            {
                sendPayFailure(paymentResult.getMessage());
            }
        }
    };

    /**
     * bindAccount is read from the current user's openInfo even when reporting a failure. If that
     * parse fails, no field is added and "{}" is sent.
     */
    private void sendLoginResult(int result, String accountId, String msg)
    {
        Q1SdkWrapper.getCurrentUser().getUserTypeList();
        String openInfo = Q1SdkWrapper.getCurrentUser().getOpenInfo();
        JSONObject object = new JSONObject();
        try
        {
            JSONObject obj = new JSONObject(openInfo);
            String bindAccount = obj.optString("usertypelist");

            object.put("callBackHandle", "LoginResult");
            object.put("result", result);
            object.put("accountId", accountId);
            object.put("bindAccount", bindAccount);
            object.put("errorMsg", msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage("GameManager", "OnGameSDKCallBack", object.toString());
    }

    /**
     * Unlike the success message, this one carries callbackInfo and also shows the message as a
     * toast.
     */
    private void sendPayFailure(String msg)
    {
        JSONObject object = new JSONObject();
        try
        {
            object.put("callBackHandle", "PayResult");
            object.put("result", 0);
            object.put("callbackInfo", callbackInfo);
            object.put("errorMsg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage("GameManager", "OnGameSDKCallBack", object.toString());

        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

        // The lock is cleared before the next order starts, so one failed order does not stall the
        // queue.
        payInProgress = false;
        processNextOrder();
    }

    /**
     * Reports only the handle and result 1, then releases the lock and starts the next queued
     * order.
     */
    private void sendPaySuccess()
    {

        JSONObject object = new JSONObject();
        try
        {
            object.put("callBackHandle", "PayResult");
            object.put("result", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage("GameManager", "OnGameSDKCallBack", object.toString());

        payInProgress = false;
        processNextOrder();
    }

    /**
     * Appends to the tail and starts it at once if no payment is running. Example: two orders
     * queued back to back; the first starts, and the second waits until the first's result is
     * reported.
     */
    public void enqueueOrder(JSONObject info)
    {
        pendingOrders.add(info);
        if(!payInProgress)
        {
            processNextOrder();
        }
    }

    /**
     * The head is removed before startPayment runs. If startPayment throws, for example on a
     * non-numeric serverId, the order fails with PayResult 0 and the next one starts. An empty
     * queue does nothing and leaves payInProgress as it is.
     */
    private void processNextOrder()
    {
        if(pendingOrders.size() > 0)
        {
            // Taking index 0 gives first-in, first-out order.
            JSONObject order = pendingOrders.remove(0);
            try
            {
                startPayment(order);
            }
            catch (final RuntimeException e)
            {
                e.printStackTrace();
                // Orders arrive on the game client's network thread, where no toast can be shown.
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        sendPayFailure(e.toString());
                    }
                });
            }
        }
    }

    public void startPayment(JSONObject data)
    {
        // Set before anything can throw, so a failing order still holds the lock until
        // sendPayFailure clears it on the UI thread.
        payInProgress = true;

        // These values are kept in fields for the payment callback and failure message of this
        // order.
        callbackInfo = data.optString("callBack");
        orderNo = data.optString("orderNo");
        String orderSign = data.optString("orderSign");
        String orderItem = data.optString("orderItem");
        String roleId = data.optString("roleId");
        String serverId = data.optString("serverId");
        payAmount = data.optString("payNum");
        String userId = data.optString("userId");

        // orderItem is '*'-separated and needs at least five fields; for "a*b*c*d*e", "d" is sent
        // as contentData and "e" as contentId. Fewer fields throw ArrayIndexOutOfBoundsException,
        // which processNextOrder turns into a PayResult failure.
        String[] params = orderItem.split("\\*");
        Q1SdkWrapper.trackAddToCart("r0g2z2", params[3], params[4], "vip", "USD", Double.parseDouble(payAmount));

        // serverId must be an integer string or parseInt throws; the currency is fixed at USD. The
        // outcome arrives later in onPaymentCallback.
        Q1SdkWrapper.startPay(
                orderItem,
                roleId,
                orderNo,
                orderSign,
                payAmount,
                "USD",
                userId,
                Integer.parseInt(serverId));
    }

    private void requestStoragePermissions()
    {
        // The callbacks only log, so a denial does not block start-up.
        Q1SdkWrapper.requestPermissions("需要存储卡权限",
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                new PermissionCallback()
                {
                    @Override
                    public void onPermissionsGranted(List<String> permissions)
                    {
                        Log.d(TAG, "onPermissionsGranted() called with: list = [" + permissions + "]");
                    }

                    @Override
                    public void onPermissionsPermanentlyDenied(List<String> permissions)
                    {
                        Log.d(TAG, "onPermissionsPermanentlyDenied() called with: list = [" + permissions + "]");
                    }

                    @Override
                    public void onPermissionsDenied(List<String> permissions)
                    {
                        Log.d(TAG, "onPermissionsDenied() called with: list = [" + permissions + "]");
                    }
                });
    }
}
