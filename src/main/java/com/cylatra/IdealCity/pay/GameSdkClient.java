/*
 * Talks to a game-SDK backend over HTTP for two jobs, logging in with a session token and
 * generating a payment order, and reports outcomes to Unity as JSON sent to
 * GameManager.OnGameSDKCallBack. Each request signs its fields with SignUtil.sign, posts a form
 * through a new OkHttpClient and returns at once. The reply arrives later on an OkHttp worker
 * thread. Successful replies go to Q1SdkAdapter (handleLoginResponse or enqueueOrder), and
 * failures become LoginResult or PayResult messages with result 0.
 */
package com.cylatra.IdealCity.pay;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.q1.sdk.a.network.ApiUrls;
import com.unity3d.player.UnityPlayer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import game.sdk.common.SignUtil;

public class GameSdkClient {

    private static GameSdkClient instance;

    private String loginUrl = "https://sdk-server.example/backstage/sdk/login/game_channel";
    private String orderUrl = "https://sdk-server.example/backstage/sdk/generateOrder/game_channel";

    /**
     * Only appended to the session before signing in login; it is never sent as a form field.
     */
    private static String appId = "YOUR_APP_KEY";
    private String logTag = "TDClientToServer";

    private GameSdkClient() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GameSdkClient getInstance() {
        if (instance == null) instance = new GameSdkClient();
        return instance;
    }

    /**
     * login calls this with result 0, an empty account and "time out !" when the HTTP call fails;
     * a JSONException only prints a trace, and the message is still sent.
     */
    private void sendCallback(int result, String account, String errorMsg){
        JSONObject json = new JSONObject();
        try {
            json.put("callBackHandle","LoginResult");
            json.put("result", result);
            json.put("accountId",account);
            json.put("errorMsg",errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UnityPlayer.UnitySendMessage("GameManager", "OnGameSDKCallBack", json.toString());
    }

    /**
     * Expects price in dollars, productId, productName, accountId, callBackInfo and an optional
     * innerCode that defaults to "0"; the outcome reaches Unity later, not through a return value.
     */
    protected void createOrder(final Activity activity, JSONObject jsonObject){

        String productId = jsonObject.optString("productId");
        String innerCode = jsonObject.optString("innerCode","0");
        String payNum = jsonObject.optString("price");

        String orderItem;

        // Rounds the price to whole cents, so 4.99 gives 499; a missing or non-numeric price gives
        // NaN, which parseInt cannot read, so NumberFormatException is thrown before any request.
        double priceInCents = jsonObject.optDouble("price") * 100;
        int cents = Integer.parseInt(new DecimalFormat("0").format(priceInCents));

        orderItem = jsonObject.optString("productName");
        // With innerCode "0", 499 cents, name "Big Gems" and id "gem_1" this is 0*499*1*Big
        // Gems*gem_1, and URLEncoder below turns it into 0*499*1*Big+Gems*gem_1, leaving "*" as
        // is.
        String orderItemStr = innerCode + "*" + cents  + "*1*" + orderItem  + "*" + productId;

        try {
            orderItem = URLEncoder.encode(orderItemStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // orderItem still holds the product name here, so the unencoded item string is
            // rebuilt.
            orderItem = innerCode + "*" + cents + "*1*" + orderItem + "*" + productId;
        }

        String accountId = jsonObject.optString("accountId");
        final String callbackInfo = jsonObject.optString("callBackInfo");
        final String timeStamp = String.valueOf(System.currentTimeMillis());

        //签名：各参数按顺序拼接后加盐
        String toSign = callbackInfo + timeStamp + "USD" + orderItem + payNum + accountId + "YOUR_SIGN_SALT";
        // The same encoded orderItem and raw price text go into the form below, so the signed
        // values match the sent ones.
        String sign = SignUtil.sign(toSign);

        OkHttpClient httpClient =new OkHttpClient();
        //构建表单，传入要提交的参数
        FormBody.Builder formBuilder =new FormBody.Builder();
        formBuilder.add("callBack",callbackInfo);
        formBuilder.add("callTime",timeStamp);
        formBuilder.add("currencyType","USD");
        formBuilder.add("orderItem",orderItem);
        formBuilder.add("payNum",payNum);
        formBuilder.add("userId",accountId);
        formBuilder.add("sign",sign);
        FormBody formBody =formBuilder.build();
        Request.Builder builder =new Request.Builder();
        builder.url(ApiUrls.withHost(orderUrl));
        builder.post(formBody);
        Request request =builder.build();
        //发送请求
        httpClient.newCall(request).enqueue(new Callback() {
            // OkHttp calls this for any HTTP reply, including error statuses; the body is read as
            // JSON either way.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //http请求回应成功的回调

                try{
                    JSONObject reply = new JSONObject(response.body().string());
                    int errorCode = reply.optInt("errorCode");
                    // optInt gives 0 when errorCode is absent, so such a reply counts as success,
                    // and returnObject may then be null when passed on.
                    if(errorCode ==0){
                        JSONObject json = reply.optJSONObject("returnObject");
                        Q1SdkAdapter.getInstance().enqueueOrder(json);
                    } else {
                        JSONObject errorJson = new JSONObject();
                        errorJson.put("callBackHandle","PayResult");
                        errorJson.put("result",0);
                        errorJson.put("callbackInfo",callbackInfo);
                        errorJson.put("errorMsg",reply.optString("errorMsg"));
                        UnityPlayer.UnitySendMessage("GameManager", "OnGameSDKCallBack", errorJson.toString());
                    }

                } catch (JSONException e) {
                    // A body that is not JSON ends here with only a trace; Unity gets no PayResult
                    // for this order.
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(Call call, IOException e) {
                //http请求回应失败的回调
                Log.d(logTag,"onFailure: ");

                JSONObject errorJson = new JSONObject();
                try {
                    errorJson.put("callBackHandle","PayResult");
                    errorJson.put("result",0);
                    errorJson.put("callbackInfo",callbackInfo);
                    errorJson.put("errorMsg","Order generation fails!");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                UnityPlayer.UnitySendMessage("GameManager", "OnGameSDKCallBack", errorJson.toString());
                // Toast needs a Looper on the calling thread, and this callback runs on an OkHttp
                // worker thread, so one is prepared and run here.
                Looper.prepare();
                Toast.makeText(activity, "Order generation fails!", Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        });

    }

    //用session登录，服务器的回应交给SdkAdapter处理
    public void login(String session) {
        String toSign = session + appId;
        String sign = SignUtil.sign(toSign);

        OkHttpClient httpClient =new OkHttpClient();
        //构建表单，传入要提交的参数
        FormBody.Builder formBuilder =new FormBody.Builder();
        formBuilder.add("session",session);
        formBuilder.add("sign",sign);
        FormBody formBody =formBuilder.build();
        Request.Builder builder =new Request.Builder();
        builder.url(ApiUrls.withHost(loginUrl));
        builder.post(formBody);
        Request request =builder.build();
        //发送请求
        httpClient.newCall(request).enqueue(new Callback() {
            // Any HTTP reply, error statuses included, comes here and is handed to the adapter as
            // a raw string.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //http请求回应成功的回调
                Q1SdkAdapter.getInstance().handleLoginResponse(response.body().string());
            }
            @Override
            public void onFailure(Call call, IOException e) {
                //http请求回应失败的回调
                Log.d(logTag,"onFailure: ");
                sendCallback(0,"","time out !");
            }
        });
    }
}
