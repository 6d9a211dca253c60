/*
 * Checks Q1Sdk's plain service calls against what the host, the server and the device report. It
 * covers the environment and the server's user protocol URL, opening an account page, permission
 * checks, device ids, and a session refresh after log-in. A device id that is not a UUID is stored
 * before the Host is created, and it is expected to be replaced.
 */
package com.q1.sdk.abroad.core;

import static com.cylatra.IdealCity.pay.BindAccountTest.answer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.q1.lust.example.Host;
import com.q1.sdk.Q1SdkOpenApi;
import com.q1.sdk.abroad.util.ConfigUtils;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkServicesTest {

    @Test
    public void answersFromTheConfigTheDeviceAndTheSession() throws Exception {
        // A stored device id not in UUID form is replaced by a new one.
        RuntimeEnvironment.getApplication().getSharedPreferences("q1device_id.xml", 0).edit()
                .putString("device_id", "q1-device\n").commit();
        Host host = new Host();
        Q1Sdk sdk = Q1Sdk.getInstance();
        host.server.setConfig("UserProtocolURL", "https://example.com/terms-2");
        sdk.setEnvironment2(2);
        host.settle();
        assertEquals(2, sdk.getEnvironment2());
        assertEquals("https://example.com/terms-2", ConfigUtils.getUserProtocolUrl());
        sdk.saveAccount("https://example.com/account", true);
        // saveAccount opens an activity that carries the given URL as its url extra.
        assertEquals("https://example.com/account", shadowOf(host.activity).peekNextStartedActivity().getStringExtra("url"));

        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        // Robolectric does not grant READ_PHONE_STATE by default, so the check starts out false.
        assertFalse(sdk.hasPermissions(phone));
        shadowOf(host.activity.getApplication()).grantPermissions(phone);
        assertTrue(sdk.hasPermissions(phone));
        shadowOf((TelephonyManager) host.activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("3569");
        // With the permission granted, getDeviceId returns the telephony device id set just above.
        assertEquals("3569", sdk.getDeviceId());
        // getDeviceInfo matches the stored device_id, and the next line requires it to round-trip
        // through UUID.fromString, which the seeded value with its newline cannot do.
        assertEquals(sdk.getDeviceInfo(), host.activity.getSharedPreferences("q1device_id.xml", 0).getString("device_id", ""));
        assertEquals(sdk.getDeviceInfo(), UUID.fromString(sdk.getDeviceInfo()).toString());
        assertFalse(sdk.isDeviceReady()); // ro.kernel.qemu unset: not an emulator

        answer(host, "login {}");
        sdk.refreshAccount();
        // After refreshAccount, the current user's session is empty.
        assertEquals("", Q1SdkOpenApi.currentUser().getSession());
        host.server.stop();
    }
}
