/*
 * Table-driven checks of the error texts that failed log-ins and failed requests produce. The
 * first test logs in as a guest once, then calls CallbackMgr.onLoginFailed for each code and
 * error-form pair and reads the latest message the host received. The second test builds a bare
 * DefaultRequestCallback per case, sets its endpoint, and reads the toast its onError shows.
 */
package com.q1.sdk.abroad.callback;

import static com.cylatra.IdealCity.pay.LoginTest.await;
import static org.junit.Assert.assertEquals;

import com.q1.lust.example.Host;
import com.q1.sdk.Q1SdkOpenApi;
import com.q1.sdk.a.network.ApiUrls.ApiEndpoint;
import com.q1.sdk.abroad.entity.BaseRespEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The messages log-ins hand on: per error form (CallbackMgr), per endpoint (DefaultRequestCallback). */
@RunWith(RobolectricTestRunner.class)
public class LoginMessageTest {

    @Test
    public void loginFailureMessagePerErrorForm() throws Exception {
        Host host = new Host();
        // Q1SdkAdapter reads the user's openinfo into every LoginResult (no user yet: "{}" only).
        Q1SdkOpenApi.guestLogin();
        // Waits for the first message, so the guest log-in has finished before any failures are
        // injected.
        await(host, 1);
        // Each row holds an error code, an error form and the expected errorMsg. The same code can
        // read differently per form, as 1002 does under forms 15 and 16, and an unmapped pair
        // gives an empty string.
        Object[][] cases = {
                {-1, 13, "Login failed."}, {3, 13, "Login failed (code 3)."}, {99, 13, ""},
                {12501, 14, "Login cancelled."}, {10, 14, "Google sign-in is not set up correctly."},
                {17, 14, "Google sign-in is not connected."}, {7, 14, "Google sign-in failed: network error."},
                {5, 14, "Invalid Google account."}, {15, 14, "Google sign-in timed out."},
                {8, 14, "Google login failed."},
                {1001, 15, "Login cancelled."}, {1002, 15, "Facebook login failed."}, {1002, 16, ""}};
        for (Object[] c : cases) {
            // The middle argument is 1 in every case.
            CallbackMgr.getInstance().onLoginFailed((Integer) c[0], 1, (Integer) c[1]);
            JSONObject result = host.last();
            assertEquals(0, result.getInt("result"));
            // The label "code/form" identifies the failing row.
            assertEquals(c[0] + "/" + c[1], c[2], result.getString("errorMsg"));
        }
        // onLoginCancel gives the same text as code 12501 in form 14 and code 1001 in form 15.
        CallbackMgr.getInstance().onLoginCancel();
        assertEquals("Login cancelled.", host.last().getString("errorMsg"));
    }

    @Test
    public void requestErrorToastPerEndpoint() throws Exception {
        new Host();
        // Each row holds an endpoint, a code and the expected toast. -1 gives the endpoint's plain
        // failure text, other codes append the code, and code 6 on binding has its own text.
        // MRefreshToken shows the server text unchanged.
        Object[][] cases = {
                {ApiEndpoint.MGJUserLogOn, -1, "Platform login failed."},
                {ApiEndpoint.MGJUserLogOn, 5, "Platform login failed (code 5)."},
                {ApiEndpoint.LOGIN, -1, "Login failed."}, {ApiEndpoint.LOGIN, 2, "Login failed (code 2)."},
                {ApiEndpoint.MGJUserBind, -1, "Binding failed."},
                {ApiEndpoint.MGJUserBind, 6, "This account is already bound to another user."},
                {ApiEndpoint.MRefreshToken, 5, "server says 5"}};
        for (Object[] c : cases) {
            DefaultRequestCallback<BaseRespEntity> callback = new DefaultRequestCallback<BaseRespEntity>() {
                public void onSuccess(BaseRespEntity entity) {
                }
            };
            callback.setCmd((ApiEndpoint) c[0]);
            // The server message is "server says " plus the code; only the MRefreshToken row
            // expects it back.
            callback.onError((Integer) c[1], "server says " + c[1]);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
    }
}
