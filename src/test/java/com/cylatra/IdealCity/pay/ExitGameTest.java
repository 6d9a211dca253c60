/*
 * Drives the exit flow twice through the host and checks the dialog Robolectric recorded most
 * recently, comparing its message text and the activity's finishing state after each button.
 */
package com.cylatra.IdealCity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.q1.lust.R;
import com.q1.lust.example.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** exitGame → ConfirmDialog; Cancel only closes it, OK finishes the game's activity. */
@RunWith(RobolectricTestRunner.class)
public class ExitGameTest {

    @Test
    public void exitGame_cancelCloses_okFinishes() throws Exception {
        Host host = new Host();
        host.run("exitGame");
        // The second exitGame shows a new dialog, so the later check looks it up again instead of
        // reusing this reference.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to quit the game?",
                ((TextView) dialog.findViewById(R.id.confirm_content)).getText().toString());
        host.run("click confirm_cancel");
        assertFalse(dialog.isShowing());
        assertFalse(host.activity.isFinishing());

        host.run("exitGame");
        host.run("click confirm_ok");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(host.activity.isFinishing());
        host.server.stop();
    }
}
