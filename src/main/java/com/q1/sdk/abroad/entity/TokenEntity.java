/*
 * Response entity that adds an openinfo string and a token string, with getters and setters, to
 * the common response fields.
 */
package com.q1.sdk.abroad.entity;

/**
 * Token的接口返回实体
 */
public class TokenEntity extends BaseRespEntity {
    private String openinfo;
    private String token;

    public String getOpeninfo() {
        return openinfo;
    }

    public String getToken() {
        return token;
    }

    public void setOpeninfo(String openinfo) {
        this.openinfo = openinfo;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
