/*
 * Builds one run of the plug-in. The constructor captures System.out to collect every
 * UnitySendMessage payload into messages, resets the SDK singletons, starts SdkServerStandIn,
 * points the Q1_HOST meta-data at it, registers MediaStoreStandIn and opens UnityHostActivity
 * before calling init. run() turns each text line into an adapter or SDK call, an activity result,
 * a permission answer or a view action, and always ends with settle(). settle() drives the main
 * looper, builds the activities the app started and records the last start-for-result, which
 * answer() needs.
 */
package com.q1.lust.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cylatra.IdealCity.pay.Q1SdkAdapter;
import com.orhanobut.logger.Logger;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.channel.handler.DialogManager;
import com.q1.sdk.server.SdkServerStandIn;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Does the Unity game's part under Robolectric: opens the host activity, starts the server
 * stand-in with Q1_HOST pointing at it, calls init, then runs calls one line each and prints
 * what the plug-in sends back.
 */
public class Host {

    public final SdkServerStandIn server;
    /** The media store stand-in, where MyCropView saves head images. */
    public final MediaStoreStandIn media;
    public final UnityHostActivity activity;
    /**
     * Activities the app started with an explicit component, built by openStarted(); view()
     * searches them newest first.
     */
    private final List<Activity> opened = new ArrayList<>();
    /**
     * The newest start-for-result seen by openStarted(). answer() replies to its request code, so
     * a "result" line needs such a start before it.
     */
    private ShadowActivity.IntentForResult lastForResult;
    /**
     * How many toasts settle() has printed so far.
     */
    private int toastsSeen;

    /** Every message sent to Unity, in order. */
    public final List<String> messages = new ArrayList<>();

    public Host() throws Exception {
        final PrintStream out = System.out;
        // Wraps the current System.out, so output still reaches the console and each later Host
        // wraps this one.
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                if (line != null && line.startsWith("UnitySendMessage ")) {
                    // Keeps the payload from the first '{' on, so a line ending in {"result":1}
                    // adds {"result":1}.
                    messages.add(line.substring(line.indexOf('{')));
                }
                super.println(line);
                // The size of the head image saved (only by the newest Host: streams wrap older ones).
                if (System.out == this && line != null && line.contains("GetHeadImageResult")) {
                    super.println(media.last());
                }
            }
        });
        // Robolectric's log output goes through the same stream, so it appears in order with the
        // messages.
        ShadowLog.stream = System.out;
        Logger.clearLogAdapters();
        // The game starts once per process; each test is a new start, so the SDK's singletons go.
        clear(Q1SdkAdapter.class, "instance");
        clear(Q1Sdk.class, "instance");
        clear(DialogManager.class, "loadingDialog");
        clear(DialogManager.class, "dialogStack");
        server = new SdkServerStandIn("demo-app-key", "demo-pay-key", "YOUR_APP_KEY", "YOUR_SIGN_SALT");
        server.start();
        // This must follow server.start(), because server.url() is the address the SDK reads from
        // Q1_HOST during init below.
        metaData().putString("Q1_HOST", server.url());
        // The device's media provider (a host service), where MyCropView saves the cropped image.
        media = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // setup() creates, starts and resumes the activity, which passes onStart and onResume to
        // the adapter before init runs.
        activity = Robolectric.buildActivity(UnityHostActivity.class).setup().get();
        Q1SdkAdapter.getInstance().init(activity);
        // Lets the work that init starts finish before the first run().
        settle();
    }

    /**
     * Sets a static field to null, or to a new empty Stack when the field's type is Stack, so a
     * stack field stays usable. The field must be static, because set is given no object.
     */
    private static void clear(Class<?> cls, String name) throws Exception {
        java.lang.reflect.Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, field.getType() == java.util.Stack.class ? new java.util.Stack<>() : null);
    }

    /** The last message sent to Unity, as JSON. */
    public JSONObject last() throws Exception {
        // Throws if no message has been sent yet.
        return new JSONObject(messages.get(messages.size() - 1));
    }

    /** The application's manifest meta-data, as the SDK reads it. */
    public static Bundle metaData() {
        Application app = RuntimeEnvironment.getApplication();
        // This is the package info Robolectric itself serves, so a value put in this Bundle is
        // what the application later reads.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
    }

    /** Runs one line of a calls file. */
    public void run(String line) throws Exception {
        line = line.trim();
        // Blank lines and lines starting with # are skipped, so calls files can hold comments.
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        System.out.println("> " + line);
        // The first word picks the command and the rest is its argument: "result OK {...}" gives
        // "result" and "OK {...}".
        String[] parts = line.split(" ", 2);
        String arg = parts.length > 1 ? parts[1].trim() : "";
        switch (parts[0]) {
            case "result":
                String[] r = arg.split(" ", 2);
                // The code is OK, CANCELED or a number, as in "result 2"; the JSON after it, if
                // any, becomes the intent extras.
                answer("OK".equals(r[0]) ? Activity.RESULT_OK : "CANCELED".equals(r[0]) ? Activity.RESULT_CANCELED
                        : Integer.parseInt(r[0]), r.length > 1 ? new JSONObject(r[1]) : null);
                break;
            case "permissions":
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                int[] results = new int[request.requestedPermissions.length];
                boolean granted = "granted".equals(arg);
                if (granted) {
                    // The grant is also put on the application, so later permission checks in the
                    // plug-in pass, not only this callback.
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                }
                // Every requested permission gets the same answer.
                java.util.Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                break;
            case "click":
                view(arg).performClick();
                break;
            case "type":
                String[] t = arg.split(" ", 2);
                String text = t.length > 1 ? t[1] : "";
                // "=<view id name>": the text that view shows (e.g. a code to copy).
                ((TextView) view(t[0])).setText(text.startsWith("=") ? ((TextView) view(text.substring(1))).getText() : text);
                break;
            case "wait":
                // The argument is in seconds: "wait 1.5" advances the main looper's clock by 1500
                // ms.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis((long) (Double.parseDouble(arg) * 1000)));
                break;
            default:
                call(parts[0], arg);
        }
        // Every command, calls included, ends with settle(), so the next line sees the effects of
        // this one.
        settle();
    }

    /** Calls a PlatformAdapter method by name, with a JSON object, a string or no argument. */
    private void call(String name, String arg) throws Exception {
        if (name.contains(".")) {
            callSdk(name, arg);
            return;
        }
        Q1SdkAdapter adapter = Q1SdkAdapter.getInstance();
        // The first public method with this name and a supported parameter list is called, and an
        // empty argument becomes {} for a JSONObject parameter. Overloads are tried in getMethods
        // order, which Java does not specify.
        for (Method m : Q1SdkAdapter.class.getMethods()) {
            if (!m.getName().equals(name)) {
                continue;
            }
            Class<?>[] p = m.getParameterTypes();
            if (p.length == 0) {
                m.invoke(adapter);
            } else if (p.length == 1 && p[0] == JSONObject.class) {
                m.invoke(adapter, new JSONObject(arg.isEmpty() ? "{}" : arg));
            } else if (p.length == 1 && p[0] == String.class) {
                m.invoke(adapter, arg);
            } else {
                continue;
            }
            return;
        }
        // Reached when no method has the name, or when none of its overloads takes no argument,
        // one JSONObject or one String.
        throw new IllegalArgumentException("no such call: " + name);
    }

    /**
     * "Q1Sdk.m", "Q1SdkOpenApi.m", "SdkConfig.m" or "server.m" with space-separated arguments
     * (int, boolean, text; a ShareCallback argument prints what it gets).
     */
    private void callSdk(String name, String arg) throws Exception {
        String[] n = name.split("\\.", 2);
        // Q1Sdk, SdkConfig and server name instances. Any other prefix, Q1SdkOpenApi included,
        // gives a null target, so the method is looked up on Q1SdkOpenApi and invoked statically.
        Object target = "Q1Sdk".equals(n[0]) ? Q1Sdk.getInstance() : "SdkConfig".equals(n[0])
                ? Q1Sdk.getInstance().getSdkConfig() : "server".equals(n[0]) ? server : null;
        Class<?> cls = target != null ? target.getClass() : com.q1.sdk.Q1SdkOpenApi.class;
        List<String> args = arg.isEmpty() ? new ArrayList<>() : java.util.Arrays.asList(arg.split(" "));
        for (Method m : cls.getMethods()) {
            Class<?>[] p = m.getParameterTypes();
            // A method needs at least as many parameters as there are words; any extra parameters
            // fit only if they are ShareCallback.
            if (!m.getName().equals(n[1]) || p.length < args.size()) {
                continue;
            }
            // For example, "server.m 3 true" matched against m(int, boolean) gives the values 3
            // and true.
            Object[] values = new Object[p.length];
            boolean fits = true;
            for (int i = 0; i < p.length && fits; i++) {
                if (p[i] == com.q1.sdk.abroad.callback.ShareCallback.class) {
                    values[i] = new com.q1.sdk.abroad.callback.ShareCallback() {
                        public void onSuccess() { System.out.println("ShareCallback onSuccess"); }
                        public void onCancel() { System.out.println("ShareCallback onCancel"); }
                        public void onFailed(String msg) { System.out.println("ShareCallback onFailed " + msg); }
                    };
                } else if (i >= args.size()) {
                    fits = false;
                } else if (p[i] == int.class) {
                    // A word that is not a number throws here rather than moving on to the next
                    // overload.
                    values[i] = Integer.parseInt(args.get(i));
                } else if (p[i] == boolean.class) {
                    // parseBoolean never fails: any word except "true", in any case, gives false.
                    values[i] = Boolean.parseBoolean(args.get(i));
                } else if (p[i] == String.class) {
                    values[i] = args.get(i);
                } else {
                    fits = false;
                }
            }
            if (fits) {
                Object result = m.invoke(target, values);
                if (m.getReturnType() != void.class) {
                    System.out.println(name + " = " + result);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no such call: " + name + " " + arg);
    }

    /** Answers the last activity started for result with the given extras ("data": its Uri). */
    private void answer(int resultCode, JSONObject extras) throws Exception {
        Intent data = new Intent();
        if (extras != null) {
            for (java.util.Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if ("data".equals(key)) {
                    String value = extras.getString(key);
                    // "file:<relative path>" names a file of the project, e.g. an example image.
                    data.setData(value.startsWith("file:") && !value.startsWith("file:/")
                            ? Uri.fromFile(new java.io.File(value.substring(5)).getAbsoluteFile())
                            : Uri.parse(value));
                } else {
                    // Every other key becomes a string extra, such as google.account_id.
                    data.putExtra(key, extras.getString(key));
                }
            }
        }
        // Needs lastForResult to have been set by an earlier settle(); with none it is null and
        // this line throws.
        shadowOf(activity).callOnActivityResult(lastForResult.requestCode, resultCode, data);
    }

    /** The view with that id name on the top dialog, else on the top activity. */
    private View view(String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Shown dialogs are searched newest first, then the app's own activities newest first,
        // skipping those that are finishing; UnityHostActivity itself is not in opened.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i).findViewById(id);
            }
        }
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).isFinishing() && opened.get(i).findViewById(id) != null) {
                return opened.get(i).findViewById(id);
            }
        }
        // Tests rely on this exception to show that a screen has closed.
        throw new IllegalArgumentException("no view " + idName);
    }

    /** Lets the main looper and background work settle, opens the app's activities, prints toasts. */
    public void settle() throws Exception {
        int quiet = 0;
        // Needs four quiet rounds in a row, at least 160 ms with the 40 ms sleep. A started
        // activity, a running worker thread or a pending looper task resets the count.
        while (quiet < 4) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = openStarted() | working();
            // The sleep gives background threads time to post back to the main looper.
            Thread.sleep(40);
            quiet = busy || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // toastsSeen carries over between calls, so each settle() prints only the toasts shown
        // since the last one.
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("Toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Whether background work runs: requests (OkHttp, Bolts and executor pools) or the cropper's worker. */
    private static boolean working() {
        // Threads named pool-… carry the default names of java.util.concurrent executors. Only
        // RUNNABLE threads count, so idle threads waiting for work do not keep settle() busy.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if ((name.equals("crop-image-view") || name.startsWith("OkHttp") || name.startsWith("pool-"))
                    && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    private boolean openStarted() throws Exception {
        boolean any = false;
        ShadowActivity.IntentForResult forResult;
        // The queue is drained and only the newest entry is kept for answer().
        while ((forResult = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            lastForResult = forResult;
        }
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            any = true;
            // An intent with no component, such as an implicit picker, counts as activity but is
            // not built; it is answered only by a later "result" line.
            if (intent.getComponent() == null) {
                continue;
            }
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            // Explicit activities are created, started and resumed with their intent, then added
            // to opened for view().
            opened.add(Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get());
        }
        return any;
    }
}
