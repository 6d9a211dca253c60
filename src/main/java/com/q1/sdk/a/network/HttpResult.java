/*
 * Holds the outcome of one HTTP exchange: the status code or a negative sentinel, the body text,
 * the parameter map sent, the requested URL and the method name.
 */
package com.q1.sdk.a.network;

import java.util.Map;

/**
 * 描述： Http 请求后的结果对象.
 */
public class HttpResult {
    private int code;
    private String body;
    private Map<String, Object> params;
    private String url;
    private String method;

    /**
     * originalUrl is accepted but not stored; getUrl returns the url argument, which for GET
     * includes the query string.
     */
    public HttpResult(int code, String body, Map<String, Object> params, String originalUrl, String url, String method) {
        this.code = code;
        this.body = body;
        this.params = params;
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
