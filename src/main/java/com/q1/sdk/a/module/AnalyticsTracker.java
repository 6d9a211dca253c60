/*
 * Sends game events and user properties to ThinkingAnalyticsSDK through one eagerly created shared
 * instance. init or initSdk must run first: until initSdk finds the SDK class and gets a non-empty
 * app ID and URL, the enabled flag stays false and most public methods return at once. The
 * trackXxx methods build a JSONObject, usually seeded from getCommonProperties (PID, area and the
 * role data held in RoleStore). They send it through the private track, then update user
 * properties through userSet, userSetOnce or userAdd. trackLogin and trackCreateRole first call
 * identifyUser, so the calls after it are attributed to that role's distinct ID.
 */
package com.q1.sdk.a.module;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.util.DateUtils;
import com.q1.sdk.abroad.util.DeviceUtils;
import com.q1.sdk.abroad.util.LogUtils;
import com.q1.sdk.abroad.util.MetaDataUtils;
import com.q1.sdk.report.RoleStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户行为分析的实现类
 */
@Deprecated
public class AnalyticsTracker {

    /**
     * Created when the class loads; getInstance returns this same object, so enabled and sdk are
     * shared by every caller.
     */
    private static final AnalyticsTracker instance = new AnalyticsTracker();

    /**
     * Null until initSdk assigns it; getSdk hands it out without a null check, so code that uses
     * it is expected to check enabled first.
     */
    private ThinkingAnalyticsSDK sdk;

    /**
     * False by default, so calls made before initSdk send nothing; only initSdk changes it.
     */
    private boolean enabled = false;

    /**
     * Shared sender for the trackXxx methods; any exception from the SDK or the logging is printed
     * and swallowed, so a failed event never reaches the caller.
     */
    private void track(String eventName, JSONObject properties) {
        if (!enabled) {
            return;
        }
        try {
            getSdk().track(eventName, properties);
            LogUtils.d("eventName: " + eventName);
            LogUtils.d("properties: " + properties.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the SDK in under a distinct ID made of app ID, area and role ID joined by underscores;
     * e.g. environment 1 and role 55 give an area of 101 and an ID ending in _101_55.
     */
    private void identifyUser(int roleId) {
        // track user
        int areaId = Q1Sdk.getInstance().getEnvironment2() + 100;
        String distinctId = MetaDataUtils.getAppId() + "_" + areaId + "_" + roleId;
        getSdk().login(distinctId);
    }

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    private ThinkingAnalyticsSDK getSdk() {
        return sdk;
    }

    /**
     * 初始化thinkingAnalysics.
     *
     * @param context   上下文
     */
    public void init(Context context) {
        // Done first so MetaDataUtils holds the context before initSdk's arguments are read from
        // it.
        MetaDataUtils.setContext(context);
        initSdk(context, MetaDataUtils.getThinkingAppId(), MetaDataUtils.getThinkingUrl());
    }

    public void initSdk(Context context, String appId, String url) {
        try {
            // Probes for the SDK class at run time; if the dependency is absent the lookup throws
            // and tracking stays disabled.
            Class.forName("cn.thinkingdata.android.ThinkingAnalyticsSDK");
            enabled = true;
        } catch (Exception e) {
            enabled = false;
        }

        // A missing app ID or URL disables tracking even when the class was found, and leaves sdk
        // unassigned.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(url)) {
            enabled = false;
            return;
        }
        if (enabled) {
            sdk = ThinkingAnalyticsSDK.sharedInstance(context, appId, url);
        }
        // Reached only when appId and url are non-empty, so the failure message here means the
        // class lookup failed.
        LogUtils.d(enabled ? "Init ThinkingAnalyticsSDK Succeed" : "Init ThinkingAnalyticsSDK failed,please add the thinking data dependency");
    }


    /**
     * 用户信息记录和更新. {@link #userSet}
     */
    public void userSetJson(String props) {
        if (!enabled) {
            return;
        }
        try {
            // Invalid JSON throws here and is printed; nothing is sent.
            JSONObject info = new JSONObject(props);
            userSet(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户信息记录和更新,如果用户属性不存在,则新建该属性；如果用户属性存在,则覆盖更新.
     *
     * @param info 具体信息参数.
     */
    public void userSet(JSONObject info) {
        if (!enabled) {
            return;
        }
        try {
            // Failures are only logged at debug level, with no stack trace.
            getSdk().user_set(info);
            LogUtils.d("userSet: " + info);
        } catch (Exception e) {
            LogUtils.d("userSet failed: " + info);
        }
    }

    /**
     * 对已有用户属性进行数值类型操作.
     *
     * @param key   目标属性名.
     * @param count 实际操作值.
     */
    public void userAdd(String key, long count) {
        if (!enabled) {
            return;
        }
        try {
            // Adds count to the numeric user property key; trackLogin calls it with 1 to count
            // logins.
            getSdk().user_add(key, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 针对一个属性更新信息. {@link #userSet}.
     *
     * @param name  目标属性名.
     * @param value 目标属性值.
     */
    public void userSetProperty(String name, Object value) {
        // No enabled check here; userSet does it after the one-property object is built.
        try {
            JSONObject prop = new JSONObject();
            prop.put(name, value);
            userSet(prop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于上报常规事件.
     *
     * @param event      事件名称.
     * @param properties 事件属性.
     */
    public void trackEvent(String event, String properties) {
        if (!enabled) {
            return;
        }
        try {
            // Caller properties are parsed first, then every common property is written over them,
            // so a caller key such as role_id is replaced by the RoleStore value.
            JSONObject params = new JSONObject(properties);
            Map<String, Object> commonProperties = getCommonProperties();
            for (String key : commonProperties.keySet()) {
                params.put(key, commonProperties.get(key));
            }
            getSdk().track(event, params);
            LogUtils.d("eventName: " + event);
            LogUtils.d("properties: " + params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报游戏启动. {@link #track}
     */
    public void trackStart() {
        if (!enabled) {
            return;
        }
        try {
            // The first-start flag is read, then cleared in RoleStore, so the on_start sent after
            // it was set carries isfirst 1 and later calls read 0.
            int reportFirst = RoleStore.getReportFirst();
            if (reportFirst == 1) {
                RoleStore.setReportFirst(0);
            }
            // Unlike most events here, start, pause and resume carry the PID, device IDs, radid
            // and rsid but none of getCommonProperties.
            JSONObject properties = new JSONObject();
            properties.put("pid", MetaDataUtils.getPid());
            properties.put("imei_idfa", DeviceUtils.getImeiMd5());
            properties.put("radid", MetaDataUtils.getRadId());
            properties.put("rsid", MetaDataUtils.getRsId());
            properties.put("uuid", DeviceUtils.getUuid());
            properties.put("isfirst", reportFirst);
            track("on_start", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报游戏暂停. {@link #track} .
     */
    public void trackPause() {
        if (!enabled) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("pid", MetaDataUtils.getPid());
            properties.put("imei_idfa", DeviceUtils.getImeiMd5());
            properties.put("radid", MetaDataUtils.getRadId());
            properties.put("rsid", MetaDataUtils.getRsId());
            properties.put("uuid", DeviceUtils.getUuid());
            track("on_pause", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报游戏继续. {@link #track}.
     */
    public void trackResume() {
        if (!enabled) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("pid", MetaDataUtils.getPid());
            properties.put("imei_idfa", DeviceUtils.getImeiMd5());
            properties.put("radid", MetaDataUtils.getRadId());
            properties.put("rsid", MetaDataUtils.getRsId());
            properties.put("uuid", DeviceUtils.getUuid());
            track("on_resume", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报等级提升. {@link #track}.
     *
     * @param roleLevel 等级.
     */
    public void trackLevelUp(int roleLevel) {
        if (!enabled) {
            return;
        }

        try {
            // old_level is whatever RoleStore holds now, so call this before the stored level is
            // updated; the common role_level comes from the same store.
            int oldLevel = RoleStore.getRoleLevel();
            Map<String, Object> commonProperties = getCommonProperties();
            JSONObject properties = new JSONObject(commonProperties);
            properties.put("old_level", oldLevel);
            properties.put("current_level", roleLevel);
            track("levelup", properties);

            JSONObject userInfo = new JSONObject();
            // The latest_level user property is overwritten with the new level after the event is
            // sent.
            userInfo.put("latest_level", roleLevel);
            userSet(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登陆上报. {@link #track}.
     *
     * @param pid       包号.
     * @param roleId    角色ID.
     * @param roleName  角色名.
     * @param roleLevel 角色等级.
     * @param vipLevel  VIP等级.
     * @param balance   金额.
     */
    public void trackLogin(int pid, int roleId, String roleName, int roleLevel, int vipLevel, int balance) {
        if (!enabled) {
            return;
        }

        try {
            // Identify first so the login event and the user property updates below are attributed
            // to this role's distinct ID.
            identifyUser(roleId);

            Map<String, Object> commonProperties = getCommonProperties();
            JSONObject properties = new JSONObject(commonProperties);
            // These puts replace the role_id, role_level and role_vip_level that the common
            // properties took from RoleStore with the arguments.
            properties.put("role_id", roleId);
            properties.put("role_name", roleName);
            properties.put("role_level", roleLevel);
            properties.put("role_vip_level", vipLevel);
            properties.put("uuid", DeviceUtils.getUuid());
            properties.put("imei_idfa", DeviceUtils.getImeiMd5());
            properties.put("radid", MetaDataUtils.getRadId());
            properties.put("rsid", MetaDataUtils.getRsId());
            track("login", properties);

            JSONObject userInfo = new JSONObject();
            userInfo.put("latest_role_name", roleName);
            userInfo.put("latest_level", roleLevel);
            userInfo.put("latest_vip_level", vipLevel);
            userInfo.put("latest_logintime", DateUtils.getCurrentDateTime());
            userInfo.put("latest_uuid", DeviceUtils.getUuid());
            userInfo.put("latest_imei_idfa", DeviceUtils.getImeiMd5());
            userSet(userInfo);
            // Increments the cumulative login count by one per call.
            userAdd("total_login", 1L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报角色名改变. {@link #userSet} and {@link #track}.
     */
    public void trackRoleRename(String newRoleName) {
        // No enabled check here; userSet and track each check it. old_role_name comes from
        // RoleStore, so call this before the stored name changes.
        try {
            JSONObject userInfo = new JSONObject();
            userInfo.put("latest_role_name", newRoleName);
            userSet(userInfo);
            Map<String, Object> commonProperties = getCommonProperties();
            JSONObject properties = new JSONObject(commonProperties);
            properties.put("old_role_name", RoleStore.getRoleName());
            properties.put("new_role_name", newRoleName);
            track("update_name", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报角色VIP等级提升. {@link #track}.
     *
     * @param vipLevel VIP等级.
     */
    public void trackVipLevelUp(int vipLevel) {
        if (!enabled) {
            return;
        }

        try {
            int oldVipLevel = RoleStore.getRoleVipLevel();
            Map<String, Object> commonProperties = getCommonProperties();
            JSONObject properties = new JSONObject(commonProperties);
            properties.put("old_vip_level", oldVipLevel);
            properties.put("current_vip_level", vipLevel);
            track("vip_levelup", properties);

            JSONObject userInfo = new JSONObject();
            userInfo.put("latest_vip_level", vipLevel);
            userSet(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报创角色. {@link #userSetOnce}, {@link #trackTotalPay}, and {@link #track}.
     *
     * @param serverId   服务器ID.
     * @param serverName 服务器名.
     * @param roleId     角色ID.
     * @param roleName   角色名.
     * @param roleLevel  角色等级.
     * @param vipLevel   VIP等级.
     * @param totalPay   金额.
     * @param userId     用户ID.
     * @param user       用户.
     */
    public void trackCreateRole(int serverId, String serverName, int roleId, String roleName, int roleLevel, int vipLevel, int totalPay, int userId, String user) {
        try {
            // Identify before the user and event calls below so they are attributed to the new
            // role.
            identifyUser(roleId);

            // 注册信息.
            JSONObject userInfo = new JSONObject();
            userInfo.put("first_pid", MetaDataUtils.getPid());
            userInfo.put("first_pid_name", MetaDataUtils.getBlankValue());
            userInfo.put("first_server_id", serverId);
            userInfo.put("first_server_name", serverName);
            userInfo.put("first_role_id", roleId);
            userInfo.put("first_createtime", DateUtils.getCurrentDateTime());
            userInfo.put("first_area_id", 100);
            userInfo.put("first_user_id", userId);
            userInfo.put("first_user", user);
            userInfo.put("first_game_id", MetaDataUtils.getAppId());
            userInfo.put("first_radid", MetaDataUtils.getRadId());
            userInfo.put("first_rsid", MetaDataUtils.getRsId());
            userSetOnce(userInfo);

            trackTotalPay(totalPay);

            Map<String, Object> commonProperties = getCommonProperties();
            JSONObject properties = new JSONObject(commonProperties);
            // create_role adds the creation time and device IDs on top of the common properties,
            // which reflect RoleStore at call time.
            properties.put("create_time", DateUtils.getCurrentDateTime());
            properties.put("uuid", DeviceUtils.getUuid());
            properties.put("imei_idfa", DeviceUtils.getImeiMd5());
            properties.put("radid", MetaDataUtils.getRadId());
            properties.put("rsid", MetaDataUtils.getRsId());
            track("create_role", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报付款. {@link #userSetProperty}.
     *
     * @param pay 金额.
     */
    public void trackTotalPay(long pay) {
        if (!enabled) {
            return;
        }

        try {
            // Set through userSet, so total_pay holds the latest total passed in rather than a
            // running sum; trackCreateRole passes an int, widened to long.
            userSetProperty("total_pay", pay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭session. {@link #track}.
     */
    public void trackLogout() {
        if (!enabled) {
            return;
        }

        try {
            Map<String, Object> commonProperties = getCommonProperties();
            JSONObject properties = new JSONObject(commonProperties);
            // The logout event carries only the common properties.
            track("logout", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so these run even if building or sending the logout event failed; flush
        // comes first so queued events go out before logout.
        getSdk().flush();
        getSdk().logout();
    }

    /**
     * 设置超级属性
     *
     * @param superProperties 属性
     */
    public void setSuperProperties(String superProperties) {
        if (!enabled) {
            return;
        }
        try {
            // Invalid JSON throws and is printed; no SDK call is made.
            getSdk().setSuperProperties(new JSONObject(superProperties));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 清除超级属性.
     */
    public void clearSuperProperties() {
        if (!enabled) {
            return;
        }
        getSdk().clearSuperProperties();
    }

    /**
     * 仅设置一次，如已有该用户属性，则不进行上报处理.
     */
    public void userSetOnceJson(String properties) {
        try {
            // No enabled check; userSetOnce does it after parsing. Invalid JSON is printed and
            // nothing is sent.
            userSetOnce(new JSONObject(properties));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void userSetOnce(JSONObject info) {
        if (!enabled) {
            return;
        }
        try {
            // Failures are logged at debug level only, as in userSet.
            getSdk().user_setOnce(info);
            LogUtils.d("userSetOnce: " + info);
        } catch (Exception e) {
            LogUtils.d("userSetOnce failed: " + info);
        }
    }

    /**
     * 仅设置一次，如已有该用户属性，则不进行上报处理.
     */
    public void userSetOnceProperty(String name, Object value) {
        try {
            JSONObject prop = new JSONObject();
            prop.put(name, value);
            userSetOnce(prop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取预置属性.
     */
    public Map<String, Object> getCommonProperties() {
        // Built fresh on each call from RoleStore and the SDK environment, so it reflects the role
        // stored at that moment.
        Map<String, Object> result = new HashMap<>();
        result.put("PID", MetaDataUtils.getPid());
        // Area is environment + 100, the same value identifyUser puts in the distinct ID; e.g.
        // environment 2 gives 102.
        result.put("area_id", Q1Sdk.getInstance().getEnvironment2() + 100);
        // Integer.parseInt throws NumberFormatException if the stored role ID is empty or not
        // numeric; each caller in this class catches Exception, so that whole event is then
        // dropped.
        result.put("role_id", Integer.parseInt(RoleStore.getRoleId()));
        result.put("role_level", RoleStore.getRoleLevel());
        result.put("role_vip_level", RoleStore.getRoleVipLevel());
        result.put("server_id", RoleStore.getServerId());
        result.put("game_user_id", RoleStore.getGameUserId());
        return result;
    }

}
