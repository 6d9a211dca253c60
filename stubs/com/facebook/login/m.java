// Stand-in for the Facebook SDK's log-in manager. Log-in starts, for result with REQUEST_CODE
// (64206), an Intent with action ACTION_LOGIN that nothing on the device answers; it carries
// EXTRA_APP_ID ("facebook.app_id") and EXTRA_PERMISSIONS ("facebook.permissions", String list).
// The host answers through onActivityResult: RESULT_OK with the access-token extras a_2 names
// (user id and token required) is success and sets the current token; RESULT_CANCELED is cancel;
// any other code is an error (see e_2).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.a_2;
import com.facebook.e_2;
import com.facebook.g_2;
import com.facebook.k;

import java.util.ArrayList;
import java.util.Collection;

public class m {

    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.stub.action.LOGIN";
    public static final String EXTRA_APP_ID = "facebook.app_id";
    public static final String EXTRA_PERMISSIONS = "facebook.permissions";

    private static m instance;

    public static synchronized m b() {
        if (instance == null) {
            instance = new m();
        }
        return instance;
    }

    /** Registers the log-in callback with the callback manager. */
    public void a(e_2 callbackManager, g_2 callback) {
        callbackManager.register(REQUEST_CODE, callback, new e_2.ResultReader() {
            @Override
            public Object read(Intent data) {
                if (data == null || data.getStringExtra(a_2.EXTRA_ACCESS_TOKEN) == null
                        || data.getStringExtra(a_2.EXTRA_USER_ID) == null) {
                    throw new k("log-in result without access token or user id");
                }
                a_2 token = new a_2(data.getExtras());
                a_2.b(token);
                return new o(token);
            }
        });
    }

    /** Starts the log-in activity for result, asking for these read permissions. */
    public void a(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra(EXTRA_APP_ID, com.facebook.o.getApplicationId());
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Logs out: the current token is cleared. */
    public void a() {
        a_2.b(null);
    }
}
