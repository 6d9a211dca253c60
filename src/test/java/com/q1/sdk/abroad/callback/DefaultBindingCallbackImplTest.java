/*
 * Feeds bind-request error codes straight into DefaultBindingCallbackImpl and records every
 * BindingResult the configured callback receives. refuse builds a fresh callback for the
 * MGJUserBind command and settles the host, so dialogs and callbacks have run before the next
 * step. With force binding off, code 6 is reported like any other refusal. Once it is on, code 6
 * shows the hint dialog instead of a result.
 */
package com.q1.sdk.abroad.callback;

import static com.cylatra.IdealCity.pay.BindAccountTest.text;
import static com.q1.sdk.ForceBindingTest.top;
import static org.junit.Assert.*;

import com.q1.lust.R;
import com.q1.lust.example.Host;
import com.q1.sdk.a.network.ApiUrls;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.entity.BindingResult;
import com.q1.sdk.dialog2.ForceBindingHintDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A bind request's refusal: its message by code, and when it turns into the force-binding dialog. */
@RunWith(RobolectricTestRunner.class)
public class DefaultBindingCallbackImplTest {

    private final List<BindingResult> results = new ArrayList<>();

    private static void refuse(Host host, int code) throws Exception {
        // The constructor arguments are fixed; only the error code varies between calls.
        DefaultBindingCallbackImpl callback = new DefaultBindingCallbackImpl("app", "open-id", "token", "1");
        callback.setCmd(ApiUrls.ApiEndpoint.MGJUserBind);
        callback.onError(code, "server text");
        host.settle();
    }

    @Test
    public void messageByCodeAndForceOnlyOnSix() throws Exception {
        Host host = new Host();
        Q1Sdk.getInstance().getSdkConfig().setCallback(new DefaultCallbackImpl() {
            @Override
            public void onBindingCallback(BindingResult result) {
                results.add(result);
            }
        });
        refuse(host, -1);
        refuse(host, 42);
        refuse(host, 6);
        // -1 maps to the generic failure string, while the unknown code 42 gives an empty message
        // rather than the server text.
        assertEquals(text(R.string.binding_response_failure), results.get(0).getMessage());
        assertEquals("", results.get(1).getMessage());
        // Three results so far, the third from code 6, and no dialog, because force binding is
        // still off.
        assertNull(top());

        Q1Sdk.getInstance().getSdkConfig().setCanForceBinding(true);
        refuse(host, 5);
        assertEquals(text(R.string.binding_response_5), results.get(3).getMessage());
        refuse(host, 6);
        // Still four results: with force binding on, code 6 adds no result and shows the hint
        // dialog instead.
        assertEquals(4, results.size());
        assertTrue(top() instanceof ForceBindingHintDialog);
        // Code 8 reports the failure and closes the dialogs.
        refuse(host, 8);
        // Index 4 is the code-8 result, whose result field carries the code itself.
        assertEquals(8, results.get(4).getResult());
        assertNull(top());
        host.server.stop();
    }
}
