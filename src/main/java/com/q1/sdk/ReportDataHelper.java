/*
 * Static entry points that pass a game's role and event reports to the AnalyticsTracker singleton,
 * with several of them also keeping role fields in RoleStore. login, createRole and startTrack
 * save the whole role before sending their event, while levelUp, trackLevelUp, updateName and
 * trackUpdateName send the event first and then change one RoleStore field. Only the two init
 * methods catch exceptions; in every other method a failure from the tracker or the store reaches
 * the caller.
 */
package com.q1.sdk;

import android.content.Context;

import com.q1.sdk.a.module.AnalyticsTracker;
import com.q1.sdk.report.RoleStore;

@Deprecated
public class ReportDataHelper {
    public static final String TAG = "ReportDataHelper";

    /**
     * 初始化上报模块
     * @param context
     */
    public static void init(Context context) {
        // Any Exception thrown while setting up the tracker is printed and dropped, so a failed
        // init does not stop the caller and shows only in the log.
        try {
            AnalyticsTracker.getInstance().init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化SDK
     * @param context
     * @param qBChannel
     */
    public static void init(Context context, String qBChannel, String policyEnv) {
        // Same catch-and-print as the one-argument init; qBChannel and policyEnv go on to initSdk
        // unchanged.
        try {
            AnalyticsTracker.getInstance().initSdk(context, qBChannel, policyEnv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登陆
     * @param serverId 区服ID
     * @param playerId 玩家ID
     * @param playerName 玩家昵称
     * @param playerLevel 玩家等级
     * @param viplevel vip等级
     * @param guildId 玩家公会ID
     */
    public static void login(int serverId, int playerId, String playerName, int playerLevel, int viplevel, int guildId) {
        // The role is stored before the event is sent, so RoleStore already holds it even if
        // trackLogin then throws.
        RoleStore.saveRoleInfo(serverId, playerId, playerName, playerLevel, viplevel, guildId);
        AnalyticsTracker.getInstance().trackLogin(serverId, playerId, playerName, playerLevel, viplevel, guildId);
    }

    /**
     * 创建角色
     * @param serverId 区服ID
     * @param serverName 服务器名称
     * @param playerId 玩家ID
     * @param playerName 玩家昵称
     * @param playerLevel 玩家等级
     * @param viplevel vip等级
     * @param guildId 玩家公会ID
     * @param totalPayment 充值总额
     * @param gender 性别
     */
    public static void createRole(int serverId, String serverName, int playerId, String playerName, int playerLevel, int viplevel, int guildId, int totalPayment, String gender) {
        // RoleStore gets only the six fields shared with login; serverName, totalPayment and
        // gender go to the tracker alone.
        RoleStore.saveRoleInfo(serverId, playerId, playerName, playerLevel, viplevel, guildId);
        AnalyticsTracker.getInstance().trackCreateRole(serverId, serverName, playerId, playerName, playerLevel, viplevel, guildId, totalPayment, gender);
    }

    /** 与login相同 */
    public static void startTrack(int serverId, int playerId, String playerName, int playerLevel, int viplevel, int guildId) {
        RoleStore.saveRoleInfo(serverId, playerId, playerName, playerLevel, viplevel, guildId);
        AnalyticsTracker.getInstance().trackLogin(serverId, playerId, playerName, playerLevel, viplevel, guildId);
    }

    public static void logout() {
        AnalyticsTracker.getInstance().trackLogout();
    }

    public static void levelUp(int playerLevel){
        AnalyticsTracker.getInstance().trackLevelUp(playerLevel);
        // The store is updated after the event, so if trackLevelUp throws, RoleStore keeps the old
        // level.
        RoleStore.setRoleLevel(playerLevel);
    }

    /**
     * Same two steps, in the same order, as levelUp.
     */
    public static void trackLevelUp(int playerLevel){
        AnalyticsTracker.getInstance().trackLevelUp(playerLevel);
        RoleStore.setRoleLevel(playerLevel);
    }

    public static void vipLevelUp(int vipLevel){
        // Unlike levelUp, this does not write the new vip level to RoleStore.
        AnalyticsTracker.getInstance().trackVipLevelUp(vipLevel);
    }

    public static void updateName(String name) {
        AnalyticsTracker.getInstance().trackRoleRename(name);
        // Rename follows the same event-then-store order as levelUp.
        RoleStore.setRoleName(name);
    }

    public static void trackUpdateName(String name) {
        AnalyticsTracker.getInstance().trackRoleRename(name);
        RoleStore.setRoleName(name);
    }

    public static void updateTotalRevenue(long totalRevenue) {
        // Both revenue methods pass the total straight to trackTotalPay; this one takes a long,
        // trackUpdateTotalRevenue an int.
        AnalyticsTracker.getInstance().trackTotalPay(totalRevenue);
    }

    public static void trackUpdateTotalRevenue(int totalRevenue) {
        AnalyticsTracker.getInstance().trackTotalPay(totalRevenue);
    }

    public static void onStart() {
        // onStart, onPause and onResume each forward one lifecycle event and touch no stored role
        // data.
        AnalyticsTracker.getInstance().trackStart();
    }

    public static void onPause() {
        AnalyticsTracker.getInstance().trackPause();
    }

    public static void onResume() {
        AnalyticsTracker.getInstance().trackResume();
    }

    public static void profileIncrement(String property, long value){
        // The profile methods hand the property name and value, or a JSON string, to the matching
        // tracker call with no checks here.
        AnalyticsTracker.getInstance().userAdd(property, value);
    }

    public static void profileSet(String property, Object value){
        AnalyticsTracker.getInstance().userSetProperty(property, value);
    }

    public static void profileSetOnce(String property, Object value){
        AnalyticsTracker.getInstance().userSetOnceProperty(property, value);
    }

    public static void profileSetOnce(String propertyJson){
        AnalyticsTracker.getInstance().userSetOnceJson(propertyJson);
    }

    public static void profileSet(String propertyJson){
        AnalyticsTracker.getInstance().userSetJson(propertyJson);
    }

    public static void endTrack() {
    }

    public static void endTrackWithoutEvent(){
    }

    /**
     * track event
     * @param eventName
     * @param properties
     */
    public static void track(String eventName, String properties){
        // eventName and properties are passed on as given; nothing here checks them.
        AnalyticsTracker.getInstance().trackEvent(eventName, properties);
    }

    /**
     * register super properties
     * @param superProperties
     */
    public static void registerSuperProperties(String superProperties){
        AnalyticsTracker.getInstance().setSuperProperties(superProperties);
    }

    /**
     * clear super properties
     */
    public static void clearSuperProperties(){
        AnalyticsTracker.getInstance().clearSuperProperties();
    }

    public static void profileAppend(String property, String value){

    }
}
