/*
 * Sends SDK logging through the Logger library and formats HTTP results into readable text blocks.
 * There are three formats: a plain dump between separator lines, a request summary with retry
 * count and elapsed time, and a report summary whose verdict is parsed from the response body.
 */
package com.q1.sdk.abroad.util;

import com.orhanobut.logger.Logger;
import com.q1.sdk.a.network.HttpResult;
import com.q1.sdk.abroad.entity.BaseRespEntity;

public class LogUtils {

    public static void d(HttpResult httpResult) {
        d("====================================================================");
        d("url: " + httpResult.getUrl());
        // Request parameters are serialized to JSON so that maps and objects print readably.
        d("params: " + GsonUtils.toJson(httpResult.getParams()));
        d("method: " + httpResult.getMethod());
        d("body: " + httpResult.getBody());
        d("====================================================================");
    }

    public static void d(Object obj) {
        Logger.d(obj);
    }

    public static void e(String format) {
        Logger.e(format);
    }

    public static void i(String format) {
        Logger.i(format);
    }

    public static void logHttpResp(
            int leftRetryTimes,
            HttpResult httpResult,
            long beginTime) {

        String url = httpResult.getUrl();
        String method = httpResult.getMethod();
        String params = GsonUtils.toJson(httpResult.getParams());
        String body = httpResult.getBody();
        int statusCode = httpResult.getCode();
        long endTime = System.currentTimeMillis();
        // 3 为总重试次数
        String retryTimes = "retryTimes: " + (3 - leftRetryTimes) + "\n";
        // beginTime must come from System.currentTimeMillis, because it is subtracted from a value
        // taken the same way.
        String cost = "cost: " + (endTime - beginTime) + " ms";

        String resp = "url: " + url + "\n" +
                "method: " + method + "\n" +
                "params: " + params + "\n" +
                "response: " + body + "\n" +
                "responseCode: " + statusCode + "\n" +
                retryTimes + cost;
        LogUtils.d(resp);
    }

    public static void logReportResp(long beginTime, HttpResult httpResult) {
        StringBuilder sb = new StringBuilder();
        sb.append("url: ").append(httpResult.getUrl()).append("\n");
        sb.append("params: ").append(GsonUtils.toJson(httpResult.getParams())).append("\n");
        sb.append("response: ").append(httpResult.getBody()).append("\n");
        try {
            // The verdict is success only when the parsed code equals 1. A body that fails to
            // parse, or a null body (Gson returns null, so getCode throws), falls into the catch
            // and logs failure with the HTTP status code.
            BaseRespEntity baseRespEntity = GsonUtils.toBean(httpResult.getBody(), BaseRespEntity.class);
            String status = baseRespEntity.getCode() == 1 ? "上报成功" : "上报失败";
            sb.append("result: ").append(status).append("\n");
        } catch (Exception e) {
            sb.append("result: ").append("上报失败，" + httpResult.getCode()).append("\n");
        }
        long endTime = System.currentTimeMillis();
        sb.append("cost: ").append(endTime - beginTime).append(" ms");
        LogUtils.d(sb);
    }

    public static void w(String format) {
        Logger.w(format);
    }

}
