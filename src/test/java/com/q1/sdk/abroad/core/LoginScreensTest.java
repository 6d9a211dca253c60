/*
 * Walks through the login dialogs that Q1Sdk.showLogin brings up. start creates a new host and
 * wraps the game's own login callback, so each LoginResult is also recorded in logins, in order.
 * showLogin requests the screen, settles, and returns the top dialog. The first test goes from the
 * entry dialog through a guest log-in to the auto-login countdown, which logs in again by itself.
 * The second switches from auto-login to the entry dialog, closes it as a cancel, then logs in
 * through the Korea dialog's Facebook button.
 */
package com.q1.sdk.abroad.core;

import static com.cylatra.IdealCity.pay.BindAccountTest.answer;
import static com.q1.sdk.ForceBindingTest.top;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.q1.lust.R;
import com.q1.lust.example.Host;
import com.q1.sdk.abroad.callback.Callback;
import com.q1.sdk.abroad.callback.DefaultCallbackImpl;
import com.q1.sdk.abroad.entity.LoginResult;
import com.q1.sdk.dialog2.*;
import com.q1.sdk.res.IdRes;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private Host host;
    private final List<LoginResult> logins = new ArrayList<>();

    /** A started game whose login callback also records each result. */
    private Q1Sdk start() throws Exception {
        host = new Host();
        // The game's callback is read before setCallback replaces it, so the wrapper can still
        // forward to it.
        final Callback game = Q1Sdk.getInstance().getCallback2();
        Q1Sdk.getInstance().getSdkConfig().setCallback(new DefaultCallbackImpl() {
            @Override
            public void onLoginCallback(LoginResult result) {
                logins.add(result);
                game.onLoginCallback(result);
            }
        });
        return Q1Sdk.getInstance();
    }

    private Dialog showLogin() throws Exception {
        Q1Sdk.getInstance().showLogin();
        host.settle();
        return top();
    }

    @Test
    public void entryLogsInThenAutoLoginCountsDownAndOffersBinding() throws Exception {
        Q1Sdk sdk = start();
        host.server.setConfig("UserProtocolURL", "https://example.com/terms");
        host.server.setConfig("GJ_TryUserBindTip", "1");
        sdk.setEnvironment2(1);
        host.settle();
        Dialog entry = showLogin();
        assertTrue(entry instanceof LoginChooseDialog);
        // The terms link opens an activity whose url extra is the UserProtocolURL set on the
        // server above.
        entry.findViewById(IdRes.tv_tos).performClick();
        assertEquals("https://example.com/terms", shadowOf(host.activity).peekNextStartedActivity().getStringExtra("url"));
        String user = answer(host, "click ll_guest_login").getString("accountId");
        assertFalse(entry.isShowing());
        assertTrue(top() instanceof VisitorLoginDialog);
        // A loading dialog was shown during the guest log-in, though it need not still be showing.
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog));

        TextView button = showLogin().findViewById(IdRes.btn_switch);
        // After 1.1 s of main-looper time, the switch button's countdown reads 2, formatted with
        // str_change_account_format.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(host.activity.getString(R.string.str_change_account_format, "2"), button.getText());
        // Three more seconds end the countdown and log in automatically; this is the second
        // result, with login type 4 and the same user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(4, logins.get(1).getLoginType());
        assertEquals(user, logins.get(1).getUserInfo().getUserId());
        host.settle();
        // With GJ_TryUserBindTip set to "1", the visitor dialog appears again after the automatic
        // guest log-in.
        assertTrue(top() instanceof VisitorLoginDialog);
        sdk.hideLogin();
        host.settle();
        assertNull(top());
    }

    @Test
    public void switchShowsTheEntryCloseCancelsKoreaLogsIn() throws Exception {
        Q1Sdk sdk = start();
        answer(host, "login {}");
        assertTrue(showLogin() instanceof AutoLoginDialog);
        host.run("click btn_switch");
        assertTrue(top() instanceof LoginChooseDialog);
        host.run("click iv_close");
        assertNull(top());
        // Closing the entry dialog reports result 1001 as the second login result.
        assertEquals(1001, logins.get(1).getResult());

        // Login type 2 makes showLogin open the Korea dialog instead of the entry dialog.
        sdk.getSdkConfig().setLoginType(2);
        assertTrue(showLogin() instanceof KoreaLoginDialog);
        host.run("click ll_fb_login");
        answer(host, "result OK {\"facebook.access_token\":\"t\",\"facebook.user_id\":\"fb-9\"}");
        // The Facebook log-in is the third result, with login type 2, and it leaves no dialog
        // open.
        assertEquals(2, logins.get(2).getLoginType());
        assertNull(top());
    }
}
