/*
 * Sets out what a platform plug-in must do for the game. Account, payment, content and utility
 * requests each take one JSONObject of parameters and return nothing, so every answer travels back
 * separately. The remaining methods mirror the host Activity's lifecycle, intent, configuration,
 * activity result and permission callbacks, so an implementation can react to them without holding
 * its own hooks.
 */
package game.sdk.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import org.json.JSONObject;

/**
 * What the game calls on a platform plug-in. Requests carry their data as JSON; results go back
 * to the game as messages (see SignUtil.sendToGame).
 */
public interface PlatformAdapter {

    String getName();

    void init(Activity context);

    void login(JSONObject data);

    void platformLogin(JSONObject data);

    void logout(JSONObject data);

    void switchAccount(JSONObject data);

    void bindAccount(JSONObject data);

    void pay(JSONObject data);

    void queryProducts(JSONObject data);

    void restorePurchases(JSONObject data);

    void submitRoleInfo(JSONObject data);

    void trackEvent(JSONObject data);

    void showUserCenter(JSONObject data);

    void share(JSONObject data);

    void openCustomerService(JSONObject data);

    void showAd(JSONObject data);

    void rateApp(JSONObject data);

    void requestReview(JSONObject data);

    void openUrl(JSONObject data);

    void cropImage(JSONObject data);

    void copyToClipboard(JSONObject data);

    /**
     * Unlike the requests above, this and handleMessage take a plain string instead of a JSON
     * object.
     */
    void requestPushDeviceToken(String s);

    void handleMessage(String s);

    void exitGame();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent i);

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Lets plug-ins whose flows call startActivityForResult, such as a store purchase screen,
     * receive the result from the host Activity.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
