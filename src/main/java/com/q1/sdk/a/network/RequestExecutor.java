/*
 * Runs SDK requests on Bolts tasks, retrying them and turning each HTTP result into callback
 * calls. sendRequest tags the callback with its endpoint and goes through sendGetRequest. That
 * path calls onStart on the UI thread, runs the GET with retries on a background thread, then
 * parses the body and calls onSuccess or onError followed by onFinish back on the UI thread.
 * sendRequestAsync does the same with a POST and no onStart. executeSync runs a POST on one shared
 * thread. The response class is read by reflection from the callback's generic type argument.
 */
package com.q1.sdk.a.network;

import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import com.q1.sdk.abroad.callback.DefaultRequestCallback;
import com.q1.sdk.abroad.callback.RequestCallback;
import com.q1.sdk.abroad.entity.BaseRespEntity;
import com.q1.sdk.abroad.util.DeviceUtils;
import com.q1.sdk.abroad.util.GsonUtils;
import com.q1.sdk.abroad.util.LogUtils;
import com.q1.sdk.abroad.util.ToastUtils;
import com.q1.sdk.res.StringRes;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 描述：任务请求执行器.
 */
public class RequestExecutor {
    /**
     * One thread shared by every executeSync call, so those posts run one after another in
     * submission order.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    /**
     * 同步发送请求。
     *
     * @param apiEndpoint 请求的api接口
     * @param params      参数
     * @return HttpResult
     */
    public static HttpResult requestSync(ApiUrls.ApiEndpoint apiEndpoint, final Map<String, Object> params) {
        return executeSync(ApiUrls.getFullUrl(apiEndpoint), params);
    }

    public static HttpResult executeSync(final String url, final Map<String, Object> params) {
        long startTime = System.currentTimeMillis();
        return Task.call(new Callable<HttpResult>() {
            @Override
            public HttpResult call() {
                HttpResult httpResult = HttpClient.post(url, params);
                // One first attempt plus up to three retries, so at most four posts; any status
                // other than 200, including the negative sentinels, triggers another try with no
                // delay.
                int retryTimes = 3;
                while (httpResult.getCode() != 200 && retryTimes > 0) {
                    retryTimes--;
                    httpResult = HttpClient.post(url, params);
                }
                LogUtils.logReportResp(startTime, httpResult);
                return httpResult;
            }
        }, executor).getResult();
    }

    public static <T extends BaseRespEntity> void sendRequest(ApiUrls.ApiEndpoint apiEndpoint, Map<String, Object> params, DefaultRequestCallback<T> requestCallback, CancellationTokenSource cancellationTokenSource) {
        final String url = ApiUrls.getFullUrl(apiEndpoint);
        // setCmd tags the callback with the endpoint before sending, which is why this path takes
        // a DefaultRequestCallback.
        requestCallback.setCmd(apiEndpoint);
        sendGetRequest(url, params, requestCallback, cancellationTokenSource);
    }

    public static <T extends BaseRespEntity> void sendRequestAsync(ApiUrls.ApiEndpoint apiEndpoint, Map<String, Object> params, RequestCallback<T> requestCallback, CancellationTokenSource cancellationTokenSource) {
        // When offline a toast is shown and the token is cancelled; the POST task and its
        // continuation below are both started with that token, so neither runs and no callback is
        // called.
        if (!DeviceUtils.isNetworkAvailable()) {
            ToastUtils.showToast(StringRes.hint_network_unconnected);
            cancellationTokenSource.cancel();
        }
        final String url = ApiUrls.getFullUrl(apiEndpoint);
        final long startTime = System.currentTimeMillis();
        Task
                .call(new Callable<HttpResult>() {
                    @Override
                    public HttpResult call() {
                        HttpResult httpResult = HttpClient.post(url, params);
                        int retryTimes = 3;
                        while (httpResult.getCode() != 200 && retryTimes > 0) {
                            retryTimes--;
                            httpResult = HttpClient.post(url, params);
                        }
                        // The value logged is the retries left: success on the second attempt logs
                        // 2, and four failures log 0.
                        LogUtils.logHttpResp(retryTimes, httpResult, startTime);
                        return httpResult;
                    }
                }, Task.BACKGROUND_EXECUTOR, cancellationTokenSource.getToken())
                .continueWith(new Continuation<HttpResult, Void>() {
                    @Override
                    public Void then(Task<HttpResult> result) {
                        HttpResult httpResult = result.getResult();
                        if (httpResult.getCode() == 200) {
                            Type t;
                            // The response class comes from the callback's generic type. A
                            // DefaultRequestCallback must be a direct subclass that fixes T, for
                            // example new DefaultRequestCallback<OrderEntity>() {...}. Any other
                            // callback must have a parameterized first interface, or the cast to
                            // ParameterizedType fails.
                            if (requestCallback instanceof DefaultRequestCallback<?>) {
                                Class<?> c = requestCallback.getClass();
                                t = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
                            } else {
                                Class<?> c = requestCallback.getClass();
                                t = ((ParameterizedType) c.getGenericInterfaces()[0]).getActualTypeArguments()[0];
                            }
                            BaseRespEntity baseRespEntity = GsonUtils.toBean(httpResult.getBody(), t);
                            // A parsed code of 1 means success; any other server code and message
                            // go to onError, while non-200 HTTP codes, including -10 and -1,
                            // report "Server error" with that code.
                            if (baseRespEntity.getCode() == 1) {
                                requestCallback.onSuccess((T) baseRespEntity);
                            } else {
                                requestCallback.onError(baseRespEntity.getCode(), baseRespEntity.getMessage());
                            }
                        } else {
                            requestCallback.onError(httpResult.getCode(), "Server error");
                        }
                        // onFinish follows both onSuccess and onError, so it runs once for every
                        // request that reaches this step.
                        requestCallback.onFinish();
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR, cancellationTokenSource.getToken());
    }

    /**
     * 发送GET请求
     *
     * @param url             请求url
     * @param params          参数
     * @param requestCallback 请求结果回调
     */
    public static <T extends BaseRespEntity> void sendGetRequest(final String url, final Map<String, Object> params, final RequestCallback<T> requestCallback, final CancellationTokenSource cancellationTokenSource) {
        // sdk_version is written into the caller's map, so the same map object keeps it
        // afterwards; it is added after the signature was computed and is not part of it.
        addSdkVersion(params);
        final long startTime = System.currentTimeMillis();
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                // The toast and onStart need the UI thread, which is why this first step runs on
                // UI_THREAD_EXECUTOR.
                if (!DeviceUtils.isNetworkAvailable()) {
                    ToastUtils.showToast(StringRes.hint_network_unconnected);
                    cancellationTokenSource.cancel();
                }
                requestCallback.onStart();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR, cancellationTokenSource.getToken())
                .onSuccess(new Continuation<Void, HttpResult>() {
                    @Override
                    public HttpResult then(Task<Void> task) {
                        HttpResult httpResult = HttpClient.get(url, params);
                        int retryTimes = 3;
                        while (httpResult.getCode() != 200 && retryTimes > 0) {
                            retryTimes--;
                            httpResult = HttpClient.get(url, params);
                        }
                        LogUtils.logHttpResp(retryTimes, httpResult, startTime);
                        return httpResult;
                    }
                }, Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<HttpResult, Void>() {
                    @Override
                    public Void then(Task<HttpResult> task) {
                        HttpResult httpResult = task.getResult();
                        if (httpResult.getCode() == 200) {
                            Type t;
                            if (requestCallback instanceof DefaultRequestCallback<?>) {
                                Class<?> c = requestCallback.getClass();
                                t = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
                            } else {
                                Class<?> c = requestCallback.getClass();
                                t = ((ParameterizedType) c.getGenericInterfaces()[0]).getActualTypeArguments()[0];
                            }
                            BaseRespEntity baseRespEntity = GsonUtils.toBean(httpResult.getBody(), t);
                            if (baseRespEntity.getCode() == 1) {
                                requestCallback.onSuccess((T) baseRespEntity);
                            } else {
                                requestCallback.onError(baseRespEntity.getCode(), baseRespEntity.getMessage());
                            }
                        } else {
                            requestCallback.onError(httpResult.getCode(), "Server error");
                        }
                        requestCallback.onFinish();
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 添加当前的SDK版本号
     *
     * @param params 参数列表
     */
    private static void addSdkVersion(Map<String, Object> params) {
        // 给请求添加 SDK 版本号
        if (!params.containsKey("sdk_version")) {
            // A value already in the map is kept, so a caller can supply its own sdk_version.
            params.put("sdk_version", "2.2.11");
        }
    }
}
