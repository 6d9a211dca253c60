/*
 * Checks DialogManager's stack. Pushing the Korea dialog hides the entry dialog beneath it, the
 * back button returns to the entry dialog, and popDialog leaves the last remaining dialog in
 * place.
 */
package com.q1.sdk.channel.handler;

import static com.q1.sdk.ForceBindingTest.top;
import static org.junit.Assert.*;

import android.app.Dialog;

import com.q1.lust.example.Host;
import com.q1.sdk.abroad.core.Q1Sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    @Test
    public void pushHidesTheTopAndBackNeverPopsTheLast() throws Exception {
        Host host = new Host();
        // The dialog module is cast to DialogManager to reach its show and pop methods.
        DialogManager dialogs = (DialogManager) Q1Sdk.getInstance().getDialogModule();
        dialogs.showLoginChooseDialog();
        host.settle();
        Dialog entry = top();
        dialogs.showKoreaLoginDialog();
        host.settle();
        Dialog korea = top();
        assertFalse(entry.isShowing());

        host.run("click iv_back");
        assertFalse(korea.isShowing());
        assertSame(entry, top());
        dialogs.popDialog();
        host.settle();
        // With only one dialog left, popDialog keeps it on top.
        assertSame(entry, top());

        host.server.stop();
    }
}
