/*
 * Singleton entry point of the SDK. init2 checks the activity and the metadata app id and key,
 * starts event reporting and the Facebook SDK, and builds the Configuration and the login,
 * payment, share and advertising-id modules. It then sets the initialized flag and fetches remote
 * config. Payment, login UI, permission, lifecycle and activity-result calls return early until
 * that flag is set, so init2 must come first. Activity results fan out to moduleListeners,
 * permission results reach the callback stored by requestPermissions through EasyPermissions, and
 * pay reports begin plus cancel, error or end to EventDispatcher around the payment module.
 */
package com.q1.sdk.abroad.core;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.q1.sdk.Advertiser;
import com.q1.sdk.a.module.ActivityResultListener;
import com.q1.sdk.a.module.DeviceIdentity;
import com.q1.sdk.a.module.DialogController;
import com.q1.sdk.a.module.LifecycleListener;
import com.q1.sdk.a.module.LoginListener;
import com.q1.sdk.a.module.PayHandler;
import com.q1.sdk.a.module.PaymentListener;
import com.q1.sdk.a.module.SessionListener;
import com.q1.sdk.a.module.ShareListener;
import com.q1.sdk.a.module.StateListener;
import com.q1.sdk.a.module.ValueProvider;
import com.q1.sdk.a.network.ApiRequests;
import com.q1.sdk.abroad.constants.CommConstants;
import com.q1.sdk.channel.handler.DeviceInfoProvider;
import com.q1.sdk.channel.handler.DialogManager;
import com.q1.sdk.channel.handler.FacebookLogin;
import com.q1.sdk.channel.handler.FacebookShare;
import com.q1.sdk.channel.handler.GoogleAdvertisingId;
import com.q1.sdk.channel.handler.GoogleLogin;
import com.q1.sdk.channel.handler.GooglePayHandler;
import com.q1.sdk.channel.handler.LoginHandler;
import com.q1.sdk.channel.handler.OneStorePayHandler;
import com.q1.sdk.channel.handler.OnlineTimeManager;
import com.q1.sdk.channel.handler.PaymentManager;
import com.q1.sdk.channel.handler.WebViewLauncher;
import com.q1.sdk.report.EventDispatcher;
import com.q1.sdk.report.RoleStore;
import com.q1.sdk.abroad.callback.Callback;
import com.q1.sdk.abroad.callback.DefaultRequestCallback;
import com.q1.sdk.abroad.callback.PaymentCallback;
import com.q1.sdk.abroad.callback.PermissionCallback;
import com.q1.sdk.abroad.callback.PermissionCallbackImpl;
import com.q1.sdk.abroad.entity.ConfigEntity;
import com.q1.sdk.abroad.entity.EventParams;
import com.q1.sdk.abroad.entity.PayParams;
import com.q1.sdk.abroad.entity.SdkConfig;
import com.q1.sdk.abroad.util.ConfigUtils;
import com.q1.sdk.abroad.util.DeviceUtils;
import com.q1.sdk.abroad.util.IoUtils;
import com.q1.sdk.abroad.util.LogUtils;
import com.q1.sdk.abroad.util.MetaDataUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * provide general method and Sdk instance
 */
public class Q1Sdk {

    /**
     * volatile lets the double-checked lock in obtainInstance publish a fully built instance to
     * threads that skip the lock.
     */
    private static volatile Q1Sdk instance;
    /**
     * Receives onActivityResult. initModules fills it with the Facebook login, Google login and
     * share modules only, so payment modules get no activity results from here.
     */
    private List<ActivityResultListener> moduleListeners = new ArrayList<>();
    private Context context;
    private Activity activity;
    private Application application;
    private Configuration configuration;
    /**
     * volatile so a value set by setRoleLoggedIn is visible to isRoleLoggedIn on another thread
     * without locking.
     */
    private volatile boolean roleLoggedIn;
    /**
     * Holds only the callback of the latest requestPermissions call that actually made a request;
     * each new request replaces it.
     */
    private PermissionCallback permissionCallback;
    /**
     * Null until init2 stores the caller's config; getSdkConfig substitutes a default in that
     * case.
     */
    private SdkConfig sdkConfig;
    /**
     * True only after a successful init2; every failure path in init2 sets it back to false.
     */
    private boolean initialized = false;
    //Modules below
    private LifecycleListener onlineTimeModule;
    /**
     * accountModule, dialogModule, paymentModule, webViewModule, deviceModule and shareModule
     * exist from construction; the other modules stay null until initSdk runs.
     */
    private SessionListener accountModule = new LoginHandler();
    private PaymentListener googlePayModule;
    private PaymentListener oneStorePayModule;
    private LoginListener facebookLoginModule;
    private DialogController dialogModule = new DialogManager();
    private LoginListener googleLoginModule;
    private PayHandler paymentModule = new PaymentManager();
    private ValueProvider advertisingIdModule;
    private StateListener webViewModule = new WebViewLauncher();
    private DeviceIdentity deviceModule = new DeviceInfoProvider();
    private ShareListener shareModule = new FacebookShare();


    private Q1Sdk() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    private static Q1Sdk obtainInstance() {
        if (instance == null) {
            synchronized (Q1Sdk.class) {
                if (instance == null) {
                    instance = new Q1Sdk();
                }
            }
        }
        return instance;
    }

    private void initModules() {
        // A second init2 replaces the modules, so the old ones stop getting activity results.
        moduleListeners.clear();
        // The pay handlers take the activity from init2, so this must run after init2 assigns
        // this.activity.
        googlePayModule = new GooglePayHandler(activity);
        oneStorePayModule = new OneStorePayHandler(activity);
        googleLoginModule = new GoogleLogin();
        advertisingIdModule = new GoogleAdvertisingId();
        facebookLoginModule = new FacebookLogin();
        shareModule = new FacebookShare();
        moduleListeners.add(facebookLoginModule);
        moduleListeners.add(googleLoginModule);
        moduleListeners.add(shareModule);
    }

    private void initLogger() {
        String TAG = "Q1SDK";
        // 日志配置
        PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
        builder.showThreadInfo(false);
        builder.methodCount(0);
        //tag 标签
        builder.tag(TAG);

        PrettyFormatStrategy logConfig = builder.build();

        AndroidLogAdapter adapter = new AndroidLogAdapter(logConfig) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Evaluated on every log call, so changing logcat in SdkConfig takes effect at
                // once; before init2 it reads the default SdkConfig.
                return getSdkConfig().isLogcat();
            }
        };
        Logger.addLogAdapter(adapter);
    }


    /**
     * Asynchronous config request where only onSuccess acts, saving the entity through
     * ConfigUtils; an error saves nothing and reaches no game callback.
     */
    private void fetchConfig() {
        ApiRequests.getConfig(new DefaultRequestCallback<ConfigEntity>() {
            @Override
            public void onError(int resultCode, String message) {
            }

            public void handleConfig(ConfigEntity config) {
                ConfigUtils.saveConfig(config);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ConfigEntity data) {
                handleConfig(data);
            }
        });
    }

    public static Q1Sdk getInstance() {
        return obtainInstance();
    }

    public ValueProvider getAdvertisingIdModule() {
        return advertisingIdModule;
    }

    public PaymentListener getOneStorePayModule() {
        return oneStorePayModule;
    }

    public SessionListener getAccountModule() {
        return accountModule;
    }

    /**
     * 设置当前运营模式
     */
    public void setEnvironment2(final int environ) {
        LogUtils.d("setEnvironment " + environ + ", init: " + initialized);
        // Ignored before init2 succeeds; otherwise the live SdkConfig is changed and remote config
        // is requested again. Advertiser keeps the test flag it received in initSdk, since this
        // does not re-run it.
        if (!initialized) return;
        getSdkConfig().setEnvironment(environ);
        fetchConfig();
    }

    /**
     * Dispatch incoming result to the registered modules.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!initialized) return;
        if (moduleListeners == null) return;
        // Every result goes to every registered module regardless of request code, leaving each
        // module to pick out its own; null entries are skipped.
        for (ActivityResultListener listener : moduleListeners) {
            if (listener != null) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * EasyPermissions maps the raw arrays to granted or denied notifications on a
     * PermissionCallbackImpl wrapping the callback stored by requestPermissions.
     */
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        if (!initialized) return;
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                new PermissionCallbackImpl(permissionCallback));
        // permissions and grantResults are parallel arrays of equal length. A granted
        // READ_PHONE_STATE with no readable IMEI is only logged, not reported or returned.
        for (int i = 0, length = permissions.length; i < length; i++) {
            if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (TextUtils.isEmpty(DeviceUtils.getImei())) {
                        LogUtils.d("该设备无法获取imei");
                    }
                }
            }
        }
    }


    /**
     * 初始化SDK需要的组件
     */
    public void init2(final Activity activity, SdkConfig sdkConfig) {
        // Any exception in the steps below is reported as an open-SDK error carrying its message
        // and leaves initialized false.
        try {
            // Checked first because every later step needs the activity for its context and
            // application.
            if (IoUtils.isActivityNull(activity)) {
                initialized = false;
                Log.d("Q1SDK", "Init failed, activity param must not be null");
                return;
            }
            // Stored before the app id and key checks, so a failed init2 still leaves these fields
            // set.
            this.sdkConfig = sdkConfig;
            this.activity = activity;
            this.context = activity.getApplicationContext();
            this.application = activity.getApplication();
            //初始化上报
            EventDispatcher.getInstance().onInit(context);
            //onCreate事件
            EventDispatcher.getInstance().onCreate();

            // Uses the application assigned just above, so it must follow that assignment.
            FacebookSdk.sdkInitialize(getApplication());


            // App id and key come from the app's metadata, not from sdkConfig. A missing one is
            // reported to EventDispatcher, already initialised above, and ends init2.
            if (TextUtils.isEmpty(MetaDataUtils.getAppId())) {
                initialized = false;
                EventDispatcher.getInstance().onOpenSdkError("msg=appid is null");
                Log.d("Q1SDK", "Init failed, appId cannot be null");
                return;
            }

            if (TextUtils.isEmpty(MetaDataUtils.getAppKey())) {
                initialized = false;
                EventDispatcher.getInstance().onOpenSdkError("msg=appKey is null");
                Log.d("Q1SDK", "Init failed, appKey cannot be null");
                return;
            }
            initSdk(activity.getApplication());

            // Set before fetchConfig and onOpenSdk, so if either throws, the catch below turns it
            // back to false.
            initialized = true;
            LogUtils.d("Q1SDK init succeed");
            LogUtils.d("主线程信息" + Thread.currentThread().getId() + " " + Thread.currentThread()
                    .getName());

            fetchConfig();
            EventDispatcher.getInstance().onOpenSdk();
        } catch (Exception e) {
            e.printStackTrace();
            EventDispatcher.getInstance().onOpenSdkError("msg=" + e.getMessage());
            LogUtils.d("Q1SDK init failed");
            initialized = false;
        }
    }

    /**
     * Relies on this.application and this.activity, set by init2, for the advertiser and the pay
     * handlers. Advertiser's test flag is the value of isTestEnvironment at this moment, true only
     * for environment 4.
     */
    public void initSdk(Context context) {
        initLogger();
        this.configuration = new Configuration.ConfigurationBuilder().build();
        onlineTimeModule = new OnlineTimeManager();
        initModules();
        Advertiser.getInstance().init(application, isTestEnvironment());
        Advertiser.getInstance().trackActivatedApp();
    }

    /**
     * 收银台
     */
    public void pay(final PayParams params) {
        // Returns before init without reporting anything.
        if (!initialized) return;
        // extra holds the order parameters. The failure path below appends to this original value,
        // so a second failure does not stack messages.
        final String extra = DeviceUtils.buildOrderParams(params);
        // Role name and level come from RoleStore at call time, not from params; this one instance
        // is shared by all three outcome callbacks.
        final EventParams eventParams = new EventParams.Builder()
                .serverId(params.serverId)
                .userId(params.userId)
                .amount(params.money)
                .roleId(params.roleId)
                .roleName(RoleStore.getRoleName())
                .roleLevel(RoleStore.getRoleLevel())
                .orderNo(params.orderNo)
                .payCurrencyType(params.currencyType)
                .extra(extra)
                .build();
        final EventDispatcher reporter = EventDispatcher.getInstance();
        reporter.onPayBegin(eventParams);
        paymentModule.pay(params, new PaymentCallback() {
            @Override
            public void onCancel() {
                reporter.onPayCancel(eventParams);

            }

            @Override
            public void onFailed(String msg) {
                // For extra "a=1" and msg "timeout" the reported extra is "a=1;msg=timeout".
                eventParams.setExtra(extra + ";msg=" + msg);
                reporter.onPayError(eventParams);
            }

            @Override
            public void onSucceed() {
                reporter.onPayEnd(eventParams);
            }
        });
    }

    public void saveAccount(String account, boolean isSave) {
        // webViewModule is set at construction, so this works even before init.
        if (webViewModule == null) return;
        webViewModule.openWebPage(account, isSave);
    }

    /**
     * Returns before init. Only permissions not yet granted are requested; when none remain the
     * callback is neither stored nor invoked, so callers must not wait on it.
     */
    public void requestPermissions(String rationale, String[] permissions,
                                   PermissionCallback callback) {
        if (!initialized) return;
        List<String> notGranted = new ArrayList<>();
        for (String p : permissions) {
            if (!EasyPermissions.hasPermissions(activity, p)) {
                notGranted.add(p);
            }
        }
        if (notGranted.size() == 0) {
            LogUtils.d("The permissions you want to request are all granted");
            return;
        }
        this.permissionCallback = callback;
        EasyPermissions.requestPermissions(activity, rationale, CommConstants.REQUEST_CODE_PERMISSION, notGranted.toArray(new String[0]));
    }

    public void setRoleLoggedIn(boolean roleLoggedIn) {
        LogUtils.d("[角色登录]");
        this.roleLoggedIn = roleLoggedIn;
    }

    /**
     * 判断是否拥有指定权限
     *
     * @return has or not
     */
    public boolean hasPermissions(String[] perms) {
        // Returns false before init even for granted permissions, because context is only set by
        // init2.
        if (!initialized) return false;
        return EasyPermissions.hasPermissions(context, perms);
    }

    public ShareListener getShareModule() {
        return shareModule;
    }

    public boolean isRoleLoggedIn() {
        return roleLoggedIn;
    }

    /**
     * Never returns null: a missing config, before init2 or when init2 was given null, is replaced
     * by a default built here and kept.
     */
    public SdkConfig getSdkConfig() {
        if (sdkConfig == null) {
            sdkConfig = new SdkConfig.Builder().build();
        }
        return sdkConfig;
    }

    public boolean isTestEnvironment() {
        return getSdkConfig().getEnvironment() == 4;
    }

    public void onStart2() {
    }

    public void onResume() {
        // Guarded because onlineTimeModule and both pay modules are null until init2 succeeds;
        // every resume asks both pay modules to confirm pending purchases.
        if (!initialized) return;
        onlineTimeModule.onResume();
        googlePayModule.confirmPendingPurchases();
        oneStorePayModule.confirmPendingPurchases();
        EventDispatcher.getInstance().onResume();
    }

    public void onPause() {
        if (!initialized) return;
        onlineTimeModule.onPause();
        EventDispatcher.getInstance().onPause();
    }

    public void onStop() {
    }

    public void onDestroy() {
    }


    public Callback getCallback2() {
        return getSdkConfig().getCallback();
    }


    public Activity getActivity() {
        return activity;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return context;
    }

    public void showLogin() {
        if (!initialized) return;
        accountModule.showLogin();
    }

    public void hideLogin() {
        if (!initialized) return;
        accountModule.hideLogin();
    }

    public Configuration getConfiguration() {
        // Null until init2 succeeds, even if initSdk already built the configuration.
        if (!initialized) return null;
        return configuration;
    }

    public int getEnvironment2() {
        if (getSdkConfig() == null) {
            return 4;
        }
        return getSdkConfig().getEnvironment();
    }


    public boolean isDeviceReady() {
        if (deviceModule == null) {
            return false;
        }
        return deviceModule.isEmulator();
    }

    /**
     * deviceModule exists from construction, so this and getDeviceInfo work before init2.
     */
    public String getDeviceId() {
        if (deviceModule == null) {
            return "";
        }
        return deviceModule.getImei();
    }

    public String getDeviceInfo() {
        if (deviceModule == null) {
            return "";
        }
        return deviceModule.getUuid().toString();
    }

    public DialogController getDialogModule() {
        return dialogModule;
    }

    /**
     * Logs out through accountModule without the initialized check used by showLogin.
     */
    public void refreshAccount() {
        if (accountModule == null) {
            return;
        }
        accountModule.logout();
    }

    public LoginListener getFacebookLoginModule() {
        return facebookLoginModule;
    }

    public PaymentListener getGooglePayModule() {
        return googlePayModule;
    }

    public LoginListener getGoogleLoginModule() {
        return googleLoginModule;
    }
}
