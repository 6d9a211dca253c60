/*
 * Holds the fields a game supplies to start a payment. isValid requires five of the string fields
 * and logs the first one that is missing. serverId, roleId, money and type are never checked. type
 * defaults to the in-app product type.
 */
package com.q1.sdk.abroad.entity;

import android.text.TextUtils;

import com.q1.sdk.abroad.constants.CommConstants;
import com.q1.sdk.abroad.util.LogUtils;

public class PayParams {
    /**
     * 服务器ID
     */
    public int serverId;
    /**
     * 用户id
     */
    public String userId;
    /**
     * 角色id
     */
    public String roleId;
    /**
     * 金额
     */
    public String money;
    /**
     * 支付的道具
     */
    public String orderItem;
    /**
     * 游戏方订单号
     */
    public String orderNo;
    /**
     * 订单签名
     */
    public String orderSign;

    public int type = CommConstants.GOOGLE_SKU_TYPE_INAPP;

    /**
     * 顾客支付的货币ID
     */
    public String currencyType;

    /**
     * Checks run in the order orderItem, orderNo, orderSign, userId, currencyType, and only the
     * first failure is logged. For example, with orderNo and userId both empty, only "pay.orderNo
     * is null" appears. TextUtils.isEmpty treats "" the same as null.
     */
    public boolean isValid() {
        String msg = null;
        if (TextUtils.isEmpty(orderItem)) {
            msg = "pay.orderItem is null";
        } else if (TextUtils.isEmpty(orderNo)) {
            msg = "pay.orderNo is null";
        } else if (TextUtils.isEmpty(orderSign)) {
            msg = "pay.orderSign is null";
        } else if (TextUtils.isEmpty(userId)) {
            msg = "pay.userId is null";
        } else if (TextUtils.isEmpty(currencyType)) {
            msg = "pay.currencyType is null";
        }
        if (msg != null) {
            LogUtils.d(msg);
            return false;
        } else {
            return true;
        }

    }

    /**
     * type and currencyType are left out of this text.
     */
    @Override
    public String toString() {
        return "PayParams{" +
                "serverId=" + serverId +
                ", userId='" + userId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", money='" + money + '\'' +
                ", orderItem='" + orderItem + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", orderSign='" + orderSign + '\'' +
                '}';
    }
}
