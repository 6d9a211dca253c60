/*
 * Singleton that sends each SDK event to one internal reporter and to a list of lifecycle
 * listeners. Start-type events go through onStart, and role, login and pay events go through
 * onLogin. The many named helpers only build or relabel an EventParams with an action string
 * before calling one of those two. onLogin also caches role fields in RoleStore before reporting.
 * In both paths the reporter runs before the listeners, while init and custom events reach only
 * the listeners.
 */
package com.q1.sdk.report;

import android.content.Context;

import com.q1.sdk.report.impl.LogReporter;
import com.q1.sdk.report.noop.NoopSdkListener;
import com.q1.sdk.report.placeholder.PlaceholderSdkListener;
import com.q1.sdk.abroad.entity.EventParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 将事件分发给内部上报器和各监听器
 *
 */
public class EventDispatcher {

    /**
     * Volatile, so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile EventDispatcher instance;
    private SdkEventSink reporter;
    /**
     * Set in the constructor with the two built-in listeners; no method here adds to it or
     * replaces it.
     */
    private List<SdkLifecycleListener> listeners;

    private EventDispatcher() {
        // 初始化对象
        reporter = new LogReporter();
        listeners = new ArrayList<SdkLifecycleListener>();

        // 添加内部可用的空对象
        listeners.add(new NoopSdkListener());
        listeners.add(new PlaceholderSdkListener());
    }

    public static EventDispatcher getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each building an instance.
        if (null == instance) {
            synchronized (EventDispatcher.class) {
                if (null == instance) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    public void onInit(Context context) {
        if (listeners == null)
            return;
        for (SdkLifecycleListener listener : listeners) {
            listener.onInit(context);
        }
    }

    public void onCustomEvent(String type, String data) {
        if (listeners == null)
            return;
        for (SdkLifecycleListener listener : listeners) {
            listener.onCustomEvent(type, data);
        }
    }

    public void onStart(EventParams eventParams) {
        reporter.onStart(eventParams);

        if (listeners == null)
            return;

        for (SdkLifecycleListener listener : listeners) {
            listener.onStart(eventParams);
        }
    }

    public void onLogin(EventParams eventParams) {
        // 记录角色信息
        RoleStore.saveEventParams(eventParams);
        reporter.onLogin(eventParams);

        if (listeners == null)
            return;

        for (SdkLifecycleListener listener : listeners) {
            listener.onLogin(eventParams);
        }
    }

    // 广告检测
    public void onAdCheck() {
        // Start events built by these helpers carry only an action, plus an extra for some. They
        // carry no role data.
        onStart(new EventParams.Builder().action("adCheck").build());
    }

    // 打开SDK
    public void onOpenSdk() {
        onStart(new EventParams.Builder().action("openSDK").build());
    }

    // 打开SDK失败
    public void onOpenSdkError(String extra) {
        // The extra is appended to LogReporter's ExtInfo text, which is parsed as key=value pairs
        // separated by semicolons.
        onStart(new EventParams.Builder().action("openSdkError").extra(extra).build());
    }

    // SDK有更新
    public void onUpdateBegin(String extra) {
        onStart(new EventParams.Builder().action("updateBegin").extra(extra).build());
    }

    // SDK更新失败
    public void onUpdateError(String extra) {
        onStart(new EventParams.Builder().action("updateError").extra(extra).build());

    }

    // SDK更新完成
    public void onUpdateEnd(String extra) {
        onStart(new EventParams.Builder().action("updateEnd").extra(extra).build());
    }

    // SDK登录
    public void onSdkLogin(EventParams eventParams) {
        // These helpers overwrite the caller's action in place. The EventParams object passed in
        // is modified and keeps the new label afterwards.
        eventParams.setAction("sdkLogin");
        onLogin(eventParams);
    }

    // SDK登录失败
    public void onSdkLoginError(EventParams eventParams) {
        eventParams.setAction("sdkLoginError");
        onLogin(eventParams);
    }

    // SDK加载完成
    public void onCreate() {
        onStart(new EventParams.Builder().action("onCreate").build());
    }

    // SDK Pause
    public void onPause() {
        onStart(new EventParams.Builder().action("onPause").build());
    }

    public void onResume() {
        onStart(new EventParams.Builder().action("onResume").build());
    }

    /**
     * 用户升级
     */
    public void onUpgrade(EventParams eventParams) {
        eventParams.setAction("upgrade");
        onLogin(eventParams);
    }

    /**
     * 游戏登录 LOGIN
     */
    public void onGameLogin(EventParams eventParams) {
        eventParams.setAction("login");
        onLogin(eventParams);
    }

    /**
     * 用户创建角色 LOGIN
     */
    public void onCreateRole(EventParams eventParams) {
        eventParams.setAction("create");
        onLogin(eventParams);
    }

    /**
     * 用户选服 LOGIN
     */
    public void onSelectServer(EventParams eventParams) {
        eventParams.setAction("selectServer");
        onLogin(eventParams);
    }

    /**
     * 用户登录 USER
     */
    public void onUserLogin(EventParams eventParams) {
        eventParams.setAction("userLogin");
        onLogin(eventParams);
    }

    /**
     * 用户登录失败 USER
     */
    public void onUserLoginError(EventParams eventParams) {
        eventParams.setAction("userLoginError");
        onLogin(eventParams);
    }

    /**
     * 启动支付 PAY
     */
    public void onPayBegin(EventParams eventParams) {
        eventParams.setAction("payBegin");
        onLogin(eventParams);
    }

    /**
     * 支付完成 PAY
     */
    public void onPayEnd(EventParams eventParams) {
        eventParams.setAction("payEnd");
        onLogin(eventParams);
    }

    /**
     * 取消支付 PAY
     */
    public void onPayCancel(EventParams eventParams) {
        eventParams.setAction("payCancel");
        onLogin(eventParams);
    }

    /**
     * 支付错误 PAY
     */
    public void onPayError(EventParams eventParams) {
        eventParams.setAction("payError");
        onLogin(eventParams);
    }

}
