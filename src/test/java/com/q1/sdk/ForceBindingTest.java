/*
 * Checks the force-binding path when a bind is refused. A first account binds a Facebook identity;
 * after logout, a second account tries to bind the same identity with force binding enabled. The
 * first attempt is cancelled at the hint dialog. The second confirms, types a wrong code, then
 * types the code the dialog shows, after which the first account has no user types left. Other
 * tests reuse top to find the dialog in front.
 */
package com.q1.sdk;

import static com.cylatra.IdealCity.pay.BindAccountTest.answer;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;

import com.q1.lust.R;
import com.q1.lust.example.Host;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.dialog2.BindingCodeDialog;
import com.q1.sdk.dialog2.ForceBindingHintDialog;
import com.q1.sdk.res.IdRes;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForceBindingTest {

    /** The dialog on top, or null. */
    public static Dialog top() {
        // getShownDialogs keeps dialogs that have since been dismissed, so the scan walks back
        // from the newest to the first one still showing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    @Test
    public void codeSixAsksForTheShownCodeThenReplaces() throws Exception {
        Host host = new Host();
        String facebook = "result OK {\"facebook.access_token\":\"t\",\"facebook.user_id\":\"fb-8\"}";
        String first = answer(host, "login {}").getString("accountId");
        host.run("bindAccount {\"platform\":\"facebook\"}");
        answer(host, facebook);
        Q1SdkOpenApi.logout();
        answer(host, "login {}");
        Q1Sdk.getInstance().getSdkConfig().setCanForceBinding(true);
        // Counts the messages the host has received so far; the wrong code must add none.
        int seen = host.messages.size();
        Q1SdkOpenApi.binding(1, false);
        host.settle();
        // Answers the Facebook log-in started by binding with user id fb-8, the identity the first
        // account already bound.
        host.run(facebook);
        assertTrue(top() instanceof ForceBindingHintDialog);
        host.run("click btn_cancel");
        assertNull(top());

        Q1SdkOpenApi.binding(1, false);
        host.settle();
        host.run(facebook);
        host.run("click btn_confirm");
        Dialog code = top();
        assertTrue(code instanceof BindingCodeDialog);
        // 0000 does not match the displayed code, so a toast appears and no callback message is
        // sent.
        host.run("type view_verification_code 0000");
        assertEquals(host.activity.getString(R.string.hint_invalid_verify_code), ShadowToast.getTextOfLatestToast());
        assertEquals(seen, host.messages.size());
        String shown = ((TextView) code.findViewById(IdRes.tv_verification_code)).getText().toString();
        assertEquals(1, answer(host, "type view_verification_code " + shown).getInt("result"));
        // An empty string means the first account has no bound user type left.
        assertEquals("", host.server.userTypes(first));
        host.server.stop();
    }
}
