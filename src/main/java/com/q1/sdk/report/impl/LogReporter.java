/*
 * Default reporter that turns each event into a signed parameter map and sends it through
 * RequestExecutor.requestSync to one of two log endpoints. Start events use device and app
 * identifiers from buildBaseParams; login-type events use the role fields of the event via
 * buildRoleParams. Both add an ExtInfo JSON parsed from the event's extra, plus the SDK version,
 * Android ID and user ID. Each map is signed by joining selected fields and a secret key with
 * underscores and digesting the result, so those fields must be in the map before signing.
 */
package com.q1.sdk.report.impl;

import android.os.Build;
import android.text.TextUtils;

import com.q1.sdk.a.network.ApiUrls;
import com.q1.sdk.a.network.RequestExecutor;
import com.q1.sdk.a.module.ValueProvider;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.report.RoleStore;
import com.q1.sdk.report.SdkEventSink;
import com.q1.sdk.abroad.entity.EventParams;
import com.q1.sdk.abroad.util.DateUtils;
import com.q1.sdk.abroad.util.DeviceUtils;
import com.q1.sdk.abroad.util.DigestUtils;
import com.q1.sdk.abroad.util.LoginPrefs;
import com.q1.sdk.abroad.util.MetaDataUtils;
import com.q1.sdk.abroad.util.UserSessionUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: 默认的上报行为
 *
 */
public class LogReporter implements SdkEventSink {

    public LogReporter() {
    }

    @Override
    public void onStart(EventParams eventParams) {
        // 值
        Map<String, Object> baseParamsMap = buildBaseParams();
        // 行为
        String action = eventParams.getAction();
        baseParamsMap.put("action", action);

        // 签名
        baseParamsMap.put("Sign", buildSign(baseParamsMap));

        // 附加扩展
        // ExtInfo=startNum=3;loginType=1;adId=123456;userId=111
        StringBuilder extInfo = new StringBuilder();

        // 应用启动时记录上报次数
        // onCreate时才触发
        if ("onCreate".equals(action)) {
            // Reads the count before incrementing it, so this onCreate reports the stored value
            // and the next launch sees it plus one.
            extInfo.append("startNum=" + LoginPrefs.getStartNum() + ";");
            // 启动次数+1
            LoginPrefs.incrementStartNum();
        }

        // The trailing semicolon after startNum lets the extra continue the list: "startNum=3;"
        // plus "loginType=1" becomes "startNum=3;loginType=1". A null extra appends the text
        // "null", which has no '=' and is skipped.
        extInfo.append(eventParams.getExtra());

        appendExtInfo(baseParamsMap, extInfo.toString());

        // 开始上报
        sendLog(ApiUrls.ApiEndpoint.LOG_START, baseParamsMap);
    }

    private void sendLog(ApiUrls.ApiEndpoint endpoint, Map<String, Object> params) {
        RequestExecutor.requestSync(endpoint, params);
    }

    // 签名生成规则
    // 顺序：PID_APPID_OS_MOD_VER_MAC_UUID_RADID_RSID_StartTime_密匙
    private static String buildSign(Map<String, Object> params) {
        String secretKey = DeviceUtils.getSecretKey();
        // A missing key joins as the text "null". For example, PID 7 and APPID 9 start the source
        // as "7_9_". The order must follow the rule above.
        String source = TextUtils.join("_", new Object[] { params.get("PID"),
                params.get("APPID"), params.get("OS"), params.get("MOD"),
                params.get("VER"), params.get("MAC"), params.get("UUID"),
                params.get("RADID"), params.get("RSID"), params.get("StartTime"), secretKey });
        return DigestUtils.md5(source);
    }

    // 共同的值
    private Map<String, Object> buildBaseParams() {
        // 值
        Map<String, Object> baseParamsMap = new HashMap<String, Object>();

        baseParamsMap.put("APPID", MetaDataUtils.getAppId());
        baseParamsMap.put("OS", "Android");
        baseParamsMap.put("MOD", Build.MODEL);
        baseParamsMap.put("VER", Build.VERSION.RELEASE);
        baseParamsMap.put("UUID", DeviceUtils.getUuid());
        baseParamsMap.put("RADID", MetaDataUtils.getRadId());
        baseParamsMap.put("RSID", MetaDataUtils.getRsId());
        baseParamsMap.put("PID", MetaDataUtils.getPid());
        baseParamsMap.put("StartTime", DateUtils.getCurrentTimestamp());
        baseParamsMap.put("MAC", DeviceUtils.getMacAddress());
        baseParamsMap.put("Location", DeviceUtils.getLocation());
        baseParamsMap.put("ConnType", DeviceUtils.getNetworkType());
        baseParamsMap.put("imei1", DeviceUtils.getImei());
        baseParamsMap.put("imei2", DeviceUtils.getDeviceId2());
        baseParamsMap.put("android_id", DeviceUtils.getAndroidId());
        // Read from RoleStore, so it reflects the last role ID cached by EventDispatcher.onLogin,
        // or "0" if none has been cached.
        baseParamsMap.put("ActorID", RoleStore.getRoleId());
        ValueProvider advertisingIdModule = Q1Sdk.getInstance().getAdvertisingIdModule();
        // The advertising ID module can be absent; the key is then still sent, but empty.
        baseParamsMap.put("advertising_id", advertisingIdModule == null ? "" : advertisingIdModule.getValue());
        return baseParamsMap;
    }

    /**
     * Key names differ from the start map ("Action" versus "action", "LoginTime" versus
     * "StartTime"). The role values come from the event itself, not from RoleStore.
     */
    private Map<String, Object> buildRoleParams(int serverId, String roleId, String roleName,
            int roleLevel, String userId, String action, String extInfo) {
        // 值
        Map<String, Object> baseParamsMap = new HashMap<String, Object>();
        baseParamsMap.put("APPID", MetaDataUtils.getAppId());
        baseParamsMap.put("ServerID", serverId);
        baseParamsMap.put("ActorID", roleId);
        baseParamsMap.put("ActorName", roleName);
        baseParamsMap.put("ActorLevel", roleLevel);
        baseParamsMap.put("User", userId);
        baseParamsMap.put("PID", MetaDataUtils.getPid());
        baseParamsMap.put("IP", DeviceUtils.getIpAddress(true));
        baseParamsMap.put("MAC", DeviceUtils.getMacAddress());
        baseParamsMap.put("UUID", DeviceUtils.getUuid());
        baseParamsMap.put("RADID", MetaDataUtils.getRadId());
        baseParamsMap.put("RSID", MetaDataUtils.getRsId());
        baseParamsMap.put("LoginTime", DateUtils.getCurrentTimestamp());
        baseParamsMap.put("Action", action);
        appendExtInfo(baseParamsMap, extInfo);
        return baseParamsMap;
    }

    /**
     * 解析自定义扩展信息，格式要求：key=value;key2=value2;key3=value3..... 拼接为Json串
     */
    private void appendExtInfo(Map<String, Object> baseParamsMap, String integration) {
        JSONObject jsonObject = new JSONObject();

        try {
            // ExtInfo=startNum=3;loginType=1;adId=123456;userId=111
            String[] splits = integration == null ? null : integration.split(";");
            if (!TextUtils.isEmpty(integration)) {
                for (String split : splits) {
                    if (split == null)
                        continue;
                    // Only pieces that split into exactly two parts are kept. "a=b" is kept, while
                    // "a" and "a=b=c" are dropped. "a=" splits into one part, because Java drops
                    // trailing empty strings, so it is dropped too.
                    String[] keyVal = split.split("=");
                    if (keyVal.length != 2)
                        continue;
                    String key = keyVal[0];
                    String value = keyVal[1];
                    if (key == null || value == null)
                        continue;
                    // 拼接自定义扩展信息
                    jsonObject.put(key, value);
                }
            }

            // Written after the parsed pairs, so these three keys replace any same-named key that
            // came from the extra.
            jsonObject.put("sdkver", "overseas-" + "v" + DeviceUtils.getSdkVersion());
            jsonObject.put("_androidid", DeviceUtils.getAndroidId());
            jsonObject.put("userId", UserSessionUtils.getUserId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        baseParamsMap.put("ExtInfo", jsonObject.toString());
    }

    @Override
    public void onLogin(EventParams eventParams) {
        String action = eventParams.getAction();

        Map<String, Object> params = buildRoleParams(eventParams.getServerId(),
                eventParams.getRoleId(), eventParams.getRoleName(), eventParams.getRoleLevel(),
                eventParams.getUserId(), action, eventParams.getExtra());

        // 签名
        params.put("Sign", buildLoginSign(params));

        // 开始上报
        sendLog(ApiUrls.ApiEndpoint.LOG_LOGIN, params);
    }

    // 签名生成规则
    // 顺序：APPID_MAC_UUID_RADID_RSID_LoginTime_ServerID_密匙
    private static String buildLoginSign(Map<String, Object> params) {
        String secretKey = DeviceUtils.getSecretKey();
        // Only these seven fields and the key are signed. Role name, level, action and ExtInfo are
        // not covered.
        String source = TextUtils.join("_", new Object[] { params.get("APPID"), params.get("MAC"),
                params.get("UUID"), params.get("RADID"), params.get("RSID"),
                params.get("LoginTime"), params.get("ServerID"), secretKey });
        return DigestUtils.md5(source);
    }
}
