/*
 * Static wrappers that save the current role's details through CacheUtils under fixed keys and
 * read them back with defaults. saveRoleInfo writes every field unconditionally. saveEventParams
 * runs for each login-type event and overwrites a field only when the event carries a usable
 * value, so partial events keep earlier data.
 */
package com.q1.sdk.report;

import android.text.TextUtils;

import com.q1.sdk.abroad.entity.EventParams;
import com.q1.sdk.abroad.util.CacheUtils;

/**
 * @Description: 缓存角色信息
 */
public class RoleStore {

    /**
     * Role Info
     */
    public static void saveRoleInfo(int userId, int roleId, String roleName,
            int roleLevel, int vipLevel, int server) {
        CacheUtils.putInt("game_user_id", userId);
        // The role ID is stored as a string here and in saveEventParams, and getRoleId reads it
        // back as a string.
        CacheUtils.putString("role_id", String.valueOf(roleId));
        CacheUtils.putInt("server_id", server);
        CacheUtils.putString("role_name", roleName);
        CacheUtils.putInt("role_level", roleLevel);
        CacheUtils.putInt("role_vip_level", vipLevel);
    }

    public static void saveEventParams(EventParams eventParams) {
        String roleId = eventParams.getRoleId();
        // Empty or null IDs and names, and server IDs or levels of zero or below, count as
        // missing. For example, an event with serverId 0 leaves a cached server 12 in place.
        if (!TextUtils.isEmpty(roleId)) {
            CacheUtils.putString("role_id", roleId);
        }
        int serverId = eventParams.getServerId();
        if (serverId > 0) {
            CacheUtils.putInt("server_id", serverId);
        }
        String roleName = eventParams.getRoleName();
        if (!TextUtils.isEmpty(roleName)) {
            CacheUtils.putString("role_name", roleName);
        }
        int roleLevel = eventParams.getRoleLevel();
        if (roleLevel > 0) {
            CacheUtils.putInt("role_level", roleLevel);
        }
        int vipLevel = eventParams.getVipLevel();
        if (vipLevel > 0) {
            CacheUtils.putInt("role_vip_level", vipLevel);
        }
    }

    public static void setGoogleId(String googleId) {
        CacheUtils.putString("google_id", googleId);
    }

    public static String getGoogleId() {
        return CacheUtils.getStringWithDefault("google_id", "");
    }

    public static int getGameUserId() {
        return CacheUtils.getInt("game_user_id");
    }

    // 获取角色ID
    public static String getRoleId() {
        // Defaults when nothing is stored: role ID "0", and -1 for server, level and VIP level.
        // The name and the game user ID use CacheUtils' own defaults.
        return CacheUtils.getStringWithDefault("role_id", "0");
    }

    // 获取角色Server ID
    public static int getServerId() {
        return CacheUtils.getIntWithDefault("server_id", -1);
    }

    // 获取角色名称
    public static String getRoleName() {
        return CacheUtils.getString("role_name");
    }

    // 设置角色等级
    public static void setRoleLevel(int roleLevel) {
        CacheUtils.putInt("role_level", roleLevel);
    }

    // 获取角色等级
    public static int getRoleLevel() {
        return CacheUtils.getIntWithDefault("role_level", -1);
    }

    // 设置角色名称
    public static void setRoleName(String roleName) {
        CacheUtils.putString("role_name", roleName);
    }

    // 获取角色vip等级
    public static int getRoleVipLevel() {
        return CacheUtils.getIntWithDefault("role_vip_level", -1);
    }

    /**
     * 设置是否首次上报
     */
    public static void setReportFirst(int reportIsFirst) {
        CacheUtils.putInt("report_is_first", reportIsFirst);
    }

    // 获取是否首次上报
    public static int getReportFirst() {
        // Reads 1 until setReportFirst stores another value.
        return CacheUtils.getIntWithDefault("report_is_first", 1);
    }

}
