// Stand-in for the Facebook SDK's log-in manager. Log-in starts, for result with REQUEST_CODE
// (64206), an Intent with action ACTION_LOGIN that nothing on the device answers; it carries
// EXTRA_APP_ID ("facebook.app_id") and EXTRA_PERMISSIONS ("facebook.permissions", String list).
// The host answers through onActivityResult: RESULT_OK with the access-token extras AccessToken names
// (user id and token required) is success and sets the current token; RESULT_CANCELED is cancel;
// any other code is an error (see CallbackManager).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.stub.action.LOGIN";
    public static final String EXTRA_APP_ID = "facebook.app_id";
    public static final String EXTRA_PERMISSIONS = "facebook.permissions";

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Registers the log-in callback with the callback manager. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, callback, new CallbackManager.ResultReader() {
            @Override
            public Object read(Intent data) {
                if (data == null || data.getStringExtra(AccessToken.EXTRA_ACCESS_TOKEN) == null
                        || data.getStringExtra(AccessToken.EXTRA_USER_ID) == null) {
                    throw new FacebookException("log-in result without access token or user id");
                }
                AccessToken token = new AccessToken(data.getExtras());
                AccessToken.setCurrentAccessToken(token);
                return new LoginResult(token);
            }
        });
    }

    /** Starts the log-in activity for result, asking for these read permissions. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra(EXTRA_APP_ID, FacebookSdk.getApplicationId());
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Logs out: the current token is cleared. */
    public void logOut() {
        // Only the token is cleared, unlike the SDK's logOut, which also clears the current
        // Profile.
        AccessToken.setCurrentAccessToken(null);
    }
}
