/*
 * Response entity that adds an internal order id, an authorization URL and an authorization code,
 * each with a getter and setter, to the common response fields it extends.
 */
package com.q1.sdk.abroad.entity;

public class OrderEntity extends BaseRespEntity {
    //内部订单id
    private String orderid;
    //授权地址
    private String url;
    //授权码
    private String authcode;

    public String getAuthcode() {
        return authcode;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getUrl() {
        return url;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
