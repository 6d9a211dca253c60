/*
 * Carries one reporting event: server, user and role values, payment details, online times, an
 * action name and a free-form extra. Instances come only from Builder, whose build hands every
 * builder field to the private constructor; ints left unset are 0, and Strings and Longs are null.
 * After building, setters still change most fields in place, and pay in Q1Sdk relies on this to
 * rewrite extra on failure.
 */
package com.q1.sdk.abroad.entity;

public class EventParams {
    private int serverId;
    private String userId;
    private String serverName; // 服务器名
    private int totalRevenue;


    private String roleId;
    private String gameUserId;
    private String roleName;
    private int roleLevel;
    private int vipLevel;

    /**
     * Kept as a String; pay fills it straight from PayParams.money without parsing.
     */
    private String amount;
    private String orderNo;
    private String payCurrencyType;


    private String action; // 埋点action
    private String extra; // extra(关键的订单参数)

    /**
     * Boxed so a time that was never supplied stays null instead of reading as 0.
     */
    private Long gameOnlineTime;
    private Long appOnLineTime;

    /**
     * The parameter order differs from the field order: userId comes before serverId, and
     * appOnLineTime precedes gameOnlineTime.
     * Builder.build must pass values in exactly this order. Swapping two String or two Long
     * arguments still compiles and silently misassigns them.
     */
    private EventParams(String userId, int serverId, String serverName, int totalRevenue, String roleId, String gameUserId,
                        String roleName, int roleLevel, int vipLevel, String amount, String orderNo,
                        String payCurrencyType, String action,
                        String extra, Long appOnLineTime, Long gameOnlineTime) {
        this.userId = userId;
        this.serverId = serverId;
        this.serverName = serverName;
        this.totalRevenue = totalRevenue;
        this.roleId = roleId;
        this.gameUserId = gameUserId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.amount = amount;
        this.orderNo = orderNo;
        this.payCurrencyType = payCurrencyType;
        this.action = action;
        this.extra = extra;
        this.appOnLineTime = appOnLineTime;
        this.gameOnlineTime = gameOnlineTime;
    }


    public String getAction() {
        return action;
    }

    public String getAmount() {
        return amount;
    }


    /**
     * May return null; unboxing the result into a long when no time was set throws
     * NullPointerException.
     */
    public Long getAppOnLineTime() {
        return appOnLineTime;
    }

    public String getExtra() {
        return extra;
    }

    public Long getGameOnlineTime() {
        return gameOnlineTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Copied from PayParams.currencyType by pay; nothing here checks its format.
     */
    public String getPayCurrencyType() {
        return payCurrencyType;
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * In pay this is RoleStore's level at the moment of payment, not a live value.
     */
    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * serverId is an int, so an unset server id reads as 0, not null, unlike userId.
     */
    public int getServerId() {
        return serverId;
    }

    public String getUserId() {
        return userId;
    }

    public int getVipLevel() {
        return vipLevel;
    }


    /**
     * action stays null unless a builder or this setter supplies it; pay in Q1Sdk never sets it.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppOnLineTime(Long appOnLineTime) {
        this.appOnLineTime = appOnLineTime;
    }

    /**
     * Changes this instance in place, so every holder of it, such as the pay callbacks sharing one
     * instance, sees the new extra.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGameOnlineTime(Long gameOnlineTime) {
        this.gameOnlineTime = gameOnlineTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayCurrencyType(String payCurrencyType) {
        this.payCurrencyType = payCurrencyType;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }



    /**
     * Chained setters each return this; fields start at 0 or null, and a setter called twice keeps
     * the last value.
     */
    public static class Builder {
        private int serverId;
        private String userId;
        private String serverName; // 服务器名
        private int totalRevenue;


        private String roleId;
        private String gameUserId;
        private String roleName;
        private int roleLevel;
        private int vipLevel;

        private String amount;
        private String orderNo;
        private String payCurrencyType;

        private Long gameOnlineTime;
        private Long appOnLineTime;

        private String action;
        private String extra;


        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder amount(String amount) {
            this.amount = amount;
            return this;
        }

        /**
         * Accepts null, which simply leaves the time unset.
         */
        public Builder appOnLineTime(Long appOnLineTime) {
            this.appOnLineTime = appOnLineTime;
            return this;
        }

        /**
         * Every builder field is a primitive, String or Long, so reusing or changing the builder
         * after build leaves earlier results untouched, and each call returns a new instance.
         */
        public EventParams build() {
            return new EventParams(userId, serverId, serverName, totalRevenue, roleId, gameUserId, roleName, roleLevel,
                    vipLevel, amount, orderNo, payCurrencyType, action, extra, appOnLineTime, gameOnlineTime);

        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder gameOnlineTime(Long gameOnlineTime) {
            this.gameOnlineTime = gameOnlineTime;
            return this;
        }

        public Builder gameUserId(String gameUserId) {
            this.gameUserId = gameUserId;
            return this;
        }


        public Builder orderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public Builder payCurrencyType(String payCurrencyType) {
            this.payCurrencyType = payCurrencyType;
            return this;
        }

        public Builder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder roleLevel(int roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public Builder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder serverId(int serverId) {
            this.serverId = serverId;
            return this;
        }

        /**
         * serverName, totalRevenue and gameUserId are settable only here, since EventParams has no
         * setter for them.
         */
        public Builder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public Builder totalRevenue(int totalRevenue) {
            this.totalRevenue = totalRevenue;
            return this;
        }


        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder vipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }
    }

}
